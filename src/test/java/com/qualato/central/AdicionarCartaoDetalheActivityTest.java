/*
 * Drives the card detail screen through Robolectric against a local ServidorCartoes on a free
 * port. Before each test, the server's address and the client's data are written into
 * USER_INFORMATION. Each test opens the screen with a CartaoCliente extra, acts on its views, menu
 * or dialog, and then idles the main looper until the screen finishes or an error key appears. The
 * server's card map and request counter let tests check both what changed and whether any request
 * was sent at all.
 */
package com.qualato.central;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.qualato.central.Model.CartoesListar.CartaoCliente;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import servidor.ServidorCartoes;

/**
 * The card screen as the card list starts it, against the stub server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AdicionarCartaoDetalheActivityTest {

    /**
     * Given to the server, which derives its expected key from it, and to prefs, from which the
     * app's key is made. The CNPJ test changes only the prefs copy to provoke a refusal.
     */
    private static final String CNPJ = "12.345.678/0001-90";

    /**
     * A new server is loaded before each test and stopped after it, so card changes don't leak
     * between tests.
     */
    private ServidorCartoes servidor;
    /**
     * The app's USER_INFORMATION file, where the senders store errors; tests poll it for
     * erro_Card_C and erro_Card_P.
     */
    private SharedPreferences prefs;

    /**
     * commit() rather than apply(), so every value is written before a screen is built and reads
     * it.
     */
    @Before
    public void iniciarServidor() throws Exception {
        try (Reader cartoes = new FileReader("stubs/cartoes.json", StandardCharsets.UTF_8)) {
            // Port 0 lets the system pick a free port, which porta() reads back for host_base.
            servidor = new ServidorCartoes(0, CNPJ, cartoes);
        }
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
        // host_base ends in a slash because Retrofit resolves relative paths such as
        // cartoes/confirmar against it and needs a base URL ending in '/'. codigo_cliente 7 is the
        // owner the server checks on every card.
        prefs.edit().putString("host_base", "http://127.0.0.1:" + servidor.porta() + "/").putString("cnpj", CNPJ)
                .putString("usuario", "ana").putInt("codigo_cliente", 7).commit();
        // The colours are stored without '#'; the first test expects the confirm button tinted
        // with colorAccent as #FF5722.
        context.getSharedPreferences("URLPREFS", Context.MODE_PRIVATE).edit().putString("colorPrimary", "3F51B5")
                .putString("colorAccent", "FF5722").putString("colorPrimaryDark", "303F9F").commit();
    }

    @After
    public void pararServidor() {
        servidor.parar();
    }

    /**
     * CartaoCliente has no setters, so Gson builds it from lenient JSON (bare names, single
     * quotes). setup() takes the screen through create, start and resume. For example, abrir(1,
     * "Não confirmado", false, "C", "V") opens an unconfirmed Visa credit card with id 1.
     */
    private static AdicionarCartaoDetalheActivity abrir(int id, String situacao, boolean principal, String tipo, String bandeira) {
        CartaoCliente cartao = new Gson().fromJson(String.format("{id: %d, cartaoSituacao: '%s', cartaoPrincipal: %b,"
                + " cartaoTipo: '%s', cartaoBandeira: '%s', nomePortador: 'ANA SOUZA', cartaoVencimento: '12/30',"
                + " cartaoNumeroV: '4111111111111111'}", id, situacao, principal, tipo, bandeira), CartaoCliente.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdicionarCartaoDetalheActivity.class)
                .putExtra("CartaoClienteExtra", cartao);
        return Robolectric.buildActivity(AdicionarCartaoDetalheActivity.class, intent).setup().get();
    }

    /**
     * Retrofit delivers its callbacks on the main thread, which Robolectric runs only when the
     * looper is idled. Each pass runs pending main-thread work and then rechecks; if 10 seconds
     * pass without the condition, the assertion fails.
     */
    private static void esperar(BooleanSupplier condicao) {
        long limite = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            assertTrue("sem resposta do servidor", System.currentTimeMillis() < limite);
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
    }

    private static String texto(AdicionarCartaoDetalheActivity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    private static int logo(AdicionarCartaoDetalheActivity tela) {
        // Compares the resource id that Robolectric records for where the drawable was loaded
        // from.
        return shadowOf(((ImageView) tela.findViewById(R.id.imgCardLogoDetalhe)).getDrawable()).getCreatedFromResId();
    }

    private static void confirmar(AdicionarCartaoDetalheActivity tela, String cvv) {
        ((EditText) tela.findViewById(R.id.edtCVV)).setText(cvv);
        tela.findViewById(R.id.btnCardconf).performClick();
    }

    private static void excluir(AdicionarCartaoDetalheActivity tela) {
        // The menu item only opens the confirmation dialog; the request goes out when the positive
        // button is clicked.
        shadowOf(tela).clickMenuItem(R.id.menuExcluirCard);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Three cards, one per mode. Unconfirmed shows the CVV field. Confirmed but not main shows the
     * switch and the button and hides the CVV field. Confirmed and main hides the switch and the
     * button as well.
     */
    @Test
    public void mostraOCartaoEOsControlesDeCadaOperacao() {
        AdicionarCartaoDetalheActivity confirmar = abrir(1, "Não confirmado", false, "C", "V");
        // Only the last four digits of 4111111111111111 remain visible, in groups of four.
        assertEquals("**** **** **** 1111", texto(confirmar, R.id.txtCardnumberDetalhe));
        assertEquals("ANA SOUZA", texto(confirmar, R.id.txtCardnomeDetalhe));
        assertEquals("12/30", texto(confirmar, R.id.txtCardvencimentoDetalhe));
        assertEquals("Crédito", texto(confirmar, R.id.txtCardcontaDetalhe));
        assertEquals(R.drawable.logo_visa, logo(confirmar));
        assertEquals(View.VISIBLE, confirmar.findViewById(R.id.txtCvvReq).getVisibility());
        assertEquals(View.VISIBLE, confirmar.findViewById(R.id.edtCVV).getVisibility());
        // The confirm button takes colorAccent from URLPREFS.
        assertEquals(Color.parseColor("#FF5722"),
                confirmar.findViewById(R.id.btnCardconf).getBackgroundTintList().getDefaultColor());
        // The action bar shows the up arrow, which the back-and-up test presses.
        assertTrue((confirmar.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        AdicionarCartaoDetalheActivity principal = abrir(2, "Confirmado", false, "A", "M");
        assertEquals("Crédito e débito", texto(principal, R.id.txtCardcontaDetalhe));
        // Type A reads Crédito e débito, and brand M gives the Mastercard logo.
        assertEquals(R.drawable.logo_mastercard, logo(principal));
        assertEquals(View.INVISIBLE, principal.findViewById(R.id.edtCVV).getVisibility());
        assertEquals(View.VISIBLE, principal.findViewById(R.id.swchPadrao).getVisibility());
        assertEquals(View.VISIBLE, principal.findViewById(R.id.btnCardconf).getVisibility());

        AdicionarCartaoDetalheActivity excluir = abrir(3, "Confirmado", true, "D", "X");
        assertEquals("Débito", texto(excluir, R.id.txtCardcontaDetalhe));
        // X matches no brand the screen knows, so the default logo shows.
        assertEquals(R.drawable.logo_padrao, logo(excluir));
        assertEquals(View.INVISIBLE, excluir.findViewById(R.id.swchPadrao).getVisibility());
        assertEquals(View.INVISIBLE, excluir.findViewById(R.id.btnCardconf).getVisibility());
    }

    @Test
    public void ajudaAbreODialogo() {
        // Tapping the help text shows a dialog.
        abrir(1, "Não confirmado", false, "C", "V").findViewById(R.id.txtAjuda).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void voltarECimaFechamEAbremOsCartoes() {
        // Pass 0 presses back and pass 1 the up item. Both must start the card list with
        // CLEAR_TOP, which brings an existing list forward instead of stacking a copy, and both
        // must finish this screen.
        for (int home = 0; home < 2; home++) {
            AdicionarCartaoDetalheActivity tela = abrir(3, "Confirmado", true, "C", "V");
            if (home == 0) {
                tela.onBackPressed();
            } else {
                shadowOf(tela).clickMenuItem(android.R.id.home);
            }
            Intent lista = shadowOf(tela).getNextStartedActivity();
            assertEquals(MeusCartoesActivity.class.getName(), lista.getComponent().getClassName());
            assertTrue((lista.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(tela.isFinishing());
        }
    }

    @Test
    public void confirmarMarcaOCartaoConfirmadoEPrincipal() {
        // Card 1 is unconfirmed; with the switch on, the confirmation also asks that it become the
        // client's main card.
        AdicionarCartaoDetalheActivity tela = abrir(1, "Não confirmado", false, "C", "V");
        ((Switch) tela.findViewById(R.id.swchPadrao)).setChecked(true);
        confirmar(tela, "123");
        // The confirm sender finishes the screen only on success, so finishing means the request
        // was accepted.
        esperar(tela::isFinishing);
        assertEquals("Confirmado", servidor.cartoes.get(1).situacao);
        assertTrue(servidor.cartoes.get(1).principal);
        // Card 3 is checked because the server clears the main flag on the client's other cards
        // when one becomes main.
        assertFalse(servidor.cartoes.get(3).principal);
    }

    @Test
    public void confirmarRecusaCvvErradoESemConexao() {
        // CVV lengths the screen refuses before sending: three digits for brand A and four for V.
        // Each gives the digite_cvv toast.
        String[][] tamanhoErrado = {{"A", "123"}, {"V", "1234"}};
        for (String[] caso : tamanhoErrado) {
            confirmar(abrir(1, "Não confirmado", false, "C", caso[0]), caso[1]);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.digite_cvv), ShadowToast.getTextOfLatestToast());
        }

        AdicionarCartaoDetalheActivity tela = abrir(1, "Não confirmado", false, "C", "V");
        // 999 has a valid length but is not the card's CVV, so the server answers 400 with the
        // message as the body.
        confirmar(tela, "999");
        esperar(() -> prefs.contains("erro_Card_C"));
        assertEquals("CVV inválido", prefs.getString("erro_Card_C", null));
        assertEquals("CVV inválido", ShadowToast.getTextOfLatestToast());
        assertFalse(tela.isFinishing());
        // Only one request was sent; the two length refusals above never reached the server.
        assertEquals(1, servidor.pedidos.get());

        // With no active network, the screen toasts semConexao and sends nothing.
        shadowOf((ConnectivityManager) tela.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        confirmar(tela, "123");
        assertEquals(tela.getString(R.string.semConexao), ShadowToast.getTextOfLatestToast());
        // Runs any pending main-thread work before the count is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, servidor.pedidos.get());
    }

    @Test
    public void tornarPrincipalSoComOInterruptorLigado() {
        // Card 2 is confirmed but not main; the first click, with the switch off, must send
        // nothing.
        AdicionarCartaoDetalheActivity tela = abrir(2, "Confirmado", false, "C", "M");
        tela.findViewById(R.id.btnCardconf).performClick();
        ((Switch) tela.findViewById(R.id.swchPadrao)).setChecked(true);
        tela.findViewById(R.id.btnCardconf).performClick();
        esperar(tela::isFinishing);
        assertTrue(servidor.cartoes.get(2).principal);
        assertFalse(servidor.cartoes.get(3).principal);
        // Only the second click, made with the switch on, sent a request.
        assertEquals(1, servidor.pedidos.get());
    }

    @Test
    public void excluirPerguntaEApagaOCartao() {
        AdicionarCartaoDetalheActivity tela = abrir(3, "Confirmado", true, "C", "V");
        shadowOf(tela).clickMenuItem(R.id.menuExcluirCard);
        assertEquals(0, servidor.pedidos.get());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a successful delete the screen finishes, and the card is gone from the server's
        // map.
        esperar(tela::isFinishing);
        assertFalse(servidor.cartoes.containsKey(3));
    }

    @Test
    public void excluirComOutroCnpjERecusado() {
        // A different CNPJ gives the app a key the server does not expect, so the server refuses
        // with 401 before looking up the card.
        prefs.edit().putString("cnpj", "98.765.432/0001-10").commit();
        AdicionarCartaoDetalheActivity tela = abrir(3, "Confirmado", true, "C", "V");
        excluir(tela);
        esperar(() -> prefs.contains("erro_Card_P"));
        assertEquals("Chave de integração inválida", ShadowToast.getTextOfLatestToast());
        // The refusal is stored under erro_Card_P and toasted; the screen stays open and the card
        // stays on the server.
        assertFalse(tela.isFinishing());
        assertTrue(servidor.cartoes.containsKey(3));
    }

    @Test
    public void ouvinteColoreOsDoisBotoes() {
        CartaoFormaPagamentoActivity tela = Robolectric.buildActivity(CartaoFormaPagamentoActivity.class).setup().get();
        AlertDialog dialogo = new AlertDialog.Builder(tela).setPositiveButton("Sim", null).setNegativeButton("Não", null).create();
        // The listener gets the dialog and a hex colour; once the dialog is shown, it sets that
        // colour on the text of both the positive and the negative button.
        dialogo.setOnShowListener(new CartaoFormaPagamentoActivityOnShowListener(tela, dialogo, "#FF5722"));
        dialogo.show();
        // Dialog posts its show callback to the main looper, so the listener runs only after this
        // idle.
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.parseColor("#FF5722"), dialogo.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(Color.parseColor("#FF5722"), dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
    }
}
