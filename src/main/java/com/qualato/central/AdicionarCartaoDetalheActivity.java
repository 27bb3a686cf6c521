/*
 * Shows one saved payment card in detail and lets the user confirm it with its CVV, make it the
 * main card, or delete it, sending each request to the server. onCreate reads the card from the
 * launching intent and picks one of three modes from its status, principal flag and type.
 * initLayout then fills the views and shows or hides controls for that mode, and
 * setupMinhaInternet tints them with colors kept in preferences. The single button runs the action
 * for the current mode, while the options menu offers deletion behind a yes/no dialog. Each
 * request is built the same way: credentials and client code from the USER_INFORMATION
 * preferences, the card id, an envelope, and a sender bound to the stored host and this activity.
 */
package com.qualato.central;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.qualato.central.Model.Autenticacao;
import com.qualato.central.Model.CartoesConfirmar.CartoesConfirmar;
import com.qualato.central.Model.CartoesConfirmar.DadosCartoesConfirmar;
import com.qualato.central.Model.CartoesConfirmar.EnvelopeCartoesConfirmar;
import com.qualato.central.Model.CartoesExcluir.CartoesExcluir;
import com.qualato.central.Model.CartoesExcluir.DadosCartoesExcluir;
import com.qualato.central.Model.CartoesExcluir.EnvelopeCartoesExcluir;
import com.qualato.central.Model.CartoesListar.CartaoCliente;
import com.qualato.central.Model.CartoesTornarPrincipal.CartoesTornarPrincipal;
import com.qualato.central.Model.CartoesTornarPrincipal.DadosCartoesTornarPrincipal;
import com.qualato.central.Model.CartoesTornarPrincipal.EnvelopeCartoesTornarPrincipal;
import com.qualato.central.Retrofit.EnviarCartoesConfirmar;
import com.qualato.central.Retrofit.EnviarCartoesExcluir;
import com.qualato.central.Retrofit.EnviarCartoesTornarPrincipal;
import com.qualato.central.Util.CardMaskHiddenUtil;
import com.qualato.central.Util.ChaveIntegracao;
import com.qualato.central.Util.ConnectionDetector;

public class AdicionarCartaoDetalheActivity extends BaseActivity{

    private EditText edtCVV;
    private Switch swPadrao;
    private Button mBtnConfirmar;

    /**
     * Card received from the intent; it is never replaced afterwards, so every request below uses
     * its id.
     */
    private CartaoCliente mCartaoCliente;

    /**
     * Set once in onCreate and read by initLayout and the button listener, so it must be assigned
     * before initLayout runs.
     */
    private OPERACAO mOperacao;
    private enum OPERACAO {
        CONFIRMAR,
        EXCLUIR,
        PRINCIPAL,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmar_cartao);

        Intent intent = getIntent();
        // The caller must put a CartaoCliente under this key; without it this field is null and
        // the status check below throws.
        mCartaoCliente = (CartaoCliente) intent.getSerializableExtra("CartaoClienteExtra");

        // Mode choice: a card whose status matches the nao_confirmado string is confirmed; a
        // confirmed card that is not principal and not of type "D" can become principal; anything
        // else only allows deletion. For example, a confirmed debit card ("D") or a confirmed card
        // already principal lands in EXCLUIR.
        if(mCartaoCliente.getCartaoSituacao().equals(this.getString(R.string.nao_confirmado))) {
            mOperacao = OPERACAO.CONFIRMAR;
        }else if((mCartaoCliente.getCartaoSituacao().equals(this.getString(R.string.confirmado))) && !mCartaoCliente.getCartaoPrincipal() && !mCartaoCliente.getCartaoTipo().equals("D")){
            mOperacao = OPERACAO.PRINCIPAL;
        }else{
            mOperacao = OPERACAO.EXCLUIR;
        }

        // Order matters: initLayout assigns mBtnConfirmar and swPadrao, which setupMinhaInternet
        // tints, so swapping these calls would dereference null views.
        initLayout();
        setupMinhaInternet();
    }

    /**
     * setStatusBarColor and setBackgroundTintList need API 21, which is what this annotation
     * declares.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupMinhaInternet(){
        SharedPreferences prefs_login = this.getSharedPreferences("URLPREFS", Context.MODE_PRIVATE);
        // Preferences hold the colors as hex digits without the leading '#', so a stored "1A2B3C"
        // becomes "#1A2B3C" for Color.parseColor.
        String colorPrimary = "#"+prefs_login.getString("colorPrimary", null);
        String colorAccent = "#"+prefs_login.getString("colorAccent", null);
        String colorPrimaryDark = "#"+prefs_login.getString("colorPrimaryDark", null);

        Window window = this.getWindow();
        // The status bar color set below only takes effect when the translucent flag is cleared
        // and the window draws the system bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(colorPrimaryDark));

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(colorPrimary));
        this.getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // ColorStateList uses the first state set that matches, and the empty set at the end
        // matches any state.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed}, // pressed
                new int[] { android.R.attr.state_enabled}, // enabled
                new int[] {android.R.attr.state_pressed, android.R.attr.state_focused},
                new int[] {-android.R.attr.state_enabled}, // disabled
                new int[] {}  // default
        };

        // All five entries are the accent color, so the button keeps one color whether pressed,
        // enabled, focused or disabled.
        int[] colors = new int[] {
                Color.parseColor(colorAccent),
                Color.parseColor(colorAccent),
                Color.parseColor(colorAccent),
                Color.parseColor(colorAccent),
                Color.parseColor(colorAccent)
        };
        ColorStateList buttonTintList = new ColorStateList(states, colors);
        mBtnConfirmar.setBackgroundTintList(buttonTintList);

        // create the two states: checked / not checked
        int[][] switchStates = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };

        // create the colors for the two states
        // states order-corresponding color
        int[] thumbColors = new int[]{
                Color.GRAY,     // not-checked color
                Color.parseColor(colorPrimary),    // checked color
        };

        // The track stays gray in both states, so only the thumb shows whether the switch is
        // checked.
        int[] trackColors = new int[]{
                Color.GRAY,     // not-checked color
                Color.GRAY,    // checked color
        };
        Drawable thumbDrawable = swPadrao.getThumbDrawable();
        // Wrapping lets DrawableCompat apply the tint list on drawables that do not support
        // tinting directly.
        thumbDrawable = DrawableCompat.wrap(thumbDrawable);
        DrawableCompat.setTintList(thumbDrawable, new ColorStateList(switchStates, thumbColors));

        Drawable trackDrawable = swPadrao.getTrackDrawable();
        trackDrawable = DrawableCompat.wrap(trackDrawable);
        DrawableCompat.setTintList(trackDrawable, new ColorStateList(switchStates, trackColors));
    }

    /**
     * Binds the views, fills in the card data and sets visibility for the current mode; the button
     * listener it installs reads mOperacao on each click.
     */
    private void initLayout(){
        TextView txtCardConta = findViewById(R.id.txtCardcontaDetalhe);

        EditText edtCardNumber = findViewById(R.id.txtCardnumberDetalhe);
        TextView txtNomePortador = findViewById(R.id.txtCardnomeDetalhe);
        TextView txtVencimento = findViewById(R.id.txtCardvencimentoDetalhe);
        edtCVV = findViewById(R.id.edtCVV);
        TextView txtCvvReq = findViewById(R.id.txtCvvReq);
        mBtnConfirmar = findViewById(R.id.btnCardconf);

        swPadrao = findViewById(R.id.swchPadrao);
        ImageView imgLogo = findViewById(R.id.imgCardLogoDetalhe);

        // The mask watcher is attached before setText below so the stored number passes through it
        // when first shown.
        edtCardNumber.addTextChangedListener(CardMaskHiddenUtil.insert(edtCardNumber));

        // The number is display only; the user never edits it on this screen.
        edtCardNumber.setEnabled(false);

        txtNomePortador.setText(mCartaoCliente.getNomePortador());
        txtVencimento.setText(mCartaoCliente.getCartaoVencimento());
        edtCardNumber.setText(mCartaoCliente.getCartaoNumeroV());

        // A type code other than A, C or D leaves the label with whatever text the layout gives
        // it.
        switch (mCartaoCliente.getCartaoTipo()) {
            case "A":
                txtCardConta.setText(getString(R.string.credito_debito));
                break;
            case "C":
                txtCardConta.setText(getString(R.string.credito));
                break;
            case "D":
                txtCardConta.setText(getString(R.string.debito));
                break;
        }

        // An unknown brand code leaves the logo view unchanged.
        switch (mCartaoCliente.getCartaoBandeira()){
            case "A":
                imgLogo.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.logo_amex));
                break;
            case "D":
                imgLogo.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.logo_diners));
                break;
            case "E":
                imgLogo.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.logo_elo));
                break;
            case "H":
                imgLogo.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.logo_hipercard));
                break;
            case "J":
                imgLogo.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.logo_jcb));
                break;
            case "M":
                imgLogo.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.logo_mastercard));
                break;
            case "R":
                imgLogo.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.logo_discover));
                break;
            case "U":
                imgLogo.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.logo_aura));
                break;
            case "V":
                imgLogo.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.logo_visa));
                break;
        }

        switch (mOperacao){
            case CONFIRMAR:
                // Only the confirm mode needs a CVV, so only here is the "required" hint shown.
                txtCvvReq.setVisibility(View.VISIBLE);

                if(mCartaoCliente.getCartaoTipo().equals("D")) {
                    // Debit cards cannot be chosen as principal, so the switch is locked at its
                    // current state and that state is what confirmarCartao sends.
                    swPadrao.setEnabled(false);
                }

                break;
            case PRINCIPAL:
                // INVISIBLE rather than GONE keeps the space of the hidden views, so the rest of
                // the layout does not shift.
                this.edtCVV.setVisibility(View.INVISIBLE);
                findViewById(R.id.labelCVV).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivCVV).setVisibility(View.INVISIBLE);

                if(mCartaoCliente.getCartaoTipo().equals("D")) {
                    swPadrao.setVisibility(View.GONE);
                }
                break;
            case EXCLUIR:
                this.edtCVV.setVisibility(View.INVISIBLE);
                findViewById(R.id.labelCVV).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivCVV).setVisibility(View.INVISIBLE);

                this.swPadrao.setVisibility(View.INVISIBLE);
                findViewById(R.id.textView6).setVisibility(View.INVISIBLE);
                findViewById(R.id.imageView4).setVisibility(View.INVISIBLE);

                // With the button hidden, deletion in this mode is reached only through the
                // options menu item.
                this.mBtnConfirmar.setVisibility(View.INVISIBLE);
                break;
        }

        mBtnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mOperacao) {
                    case CONFIRMAR:
                        confirmarCartao();
                        break;
                    case PRINCIPAL:
                        alterarCartaoPrincipal();
                        break;
                    case EXCLUIR:
                        excluirCartao();
                        break;
                }
            }
        });
    }

    /**
     * Sends the confirmation request only when the device is online and the CVV length fits the
     * card brand; otherwise it shows a toast and sends nothing.
     */
    private void confirmarCartao(){
        ConnectionDetector cd = new ConnectionDetector(AdicionarCartaoDetalheActivity.this);

        // Checked first, so no preferences are touched and no request is built while offline.
        if(!cd.isConnectingToInternet()) {
            Toast.makeText(this, R.string.semConexao, Toast.LENGTH_SHORT).show();
            return;
        }

        // && binds tighter than ||, so this reads as (3 digits and brand not "A") or (4 digits and
        // brand "A"). A "V" card with "123" passes; an "A" card with "123" or a "V" card with
        // "1234" gets the digite_cvv toast.
        if(edtCVV.length()==3 && !mCartaoCliente.getCartaoBandeira().equals("A") || edtCVV.length()==4 && mCartaoCliente.getCartaoBandeira().equals("A")){
            SharedPreferences prefs_login = this.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
            // Clears any earlier confirm error flag before a new attempt; commit writes it
            // synchronously.
            prefs_login.edit().remove("erro_Card_C").commit();

            Autenticacao autenticacao = new Autenticacao();
            ChaveIntegracao chaveIntegracao = new ChaveIntegracao();
            // The integration key is derived from the stored cnpj, and the user name is sent
            // alongside it.
            autenticacao.setChaveIntegracao(chaveIntegracao.criarChaveIntegracao(prefs_login.getString("cnpj", null)));
            autenticacao.setUsuario(prefs_login.getString("usuario",null));

            DadosCartoesConfirmar dadosCartoesConfirmar = new DadosCartoesConfirmar();
            // The principal flag comes from the switch, so confirming can also make the card
            // principal in the same request.
            dadosCartoesConfirmar.setCartaoPrincipal(swPadrao.isChecked());
            dadosCartoesConfirmar.setCartaoCVV(Integer.parseInt(edtCVV.getText().toString()));
            dadosCartoesConfirmar.setCartaoId(mCartaoCliente.getId());
            // Falls back to 0 when no client code has been stored.
            dadosCartoesConfirmar.setCodigoCliente(prefs_login.getInt("codigo_cliente",0));

            CartoesConfirmar cartoesConfirmar = new CartoesConfirmar(autenticacao,dadosCartoesConfirmar);

            EnvelopeCartoesConfirmar envelopeCartoesConfirmar = new EnvelopeCartoesConfirmar();
            envelopeCartoesConfirmar.setCartoesConfirmar(cartoesConfirmar);

            EnviarCartoesConfirmar enviarCartoesConfirmar = new EnviarCartoesConfirmar(prefs_login.getString("host_base", null),this);
            // The sender receives this activity as its context and handles the request from here
            // on.
            enviarCartoesConfirmar.enviarCartoesConfirmarCallback(envelopeCartoesConfirmar);
        }else{
            Toast.makeText(this,R.string.digite_cvv,Toast.LENGTH_SHORT).show();
        }
    }

    private void alterarCartaoPrincipal(){
        // With the switch off, tapping the button in PRINCIPAL mode does nothing and shows no
        // message.
        if(!swPadrao.isChecked()) return;

        SharedPreferences prefs_login = this.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
        // Removes the principal error flag asynchronously with apply before sending.
        prefs_login.edit().remove("erro_Card_P").apply();

        Autenticacao autenticacao = new Autenticacao();
        ChaveIntegracao chaveIntegracao = new ChaveIntegracao();
        autenticacao.setChaveIntegracao(chaveIntegracao.criarChaveIntegracao(prefs_login.getString("cnpj", null)));
        autenticacao.setUsuario(prefs_login.getString("usuario",null));

        DadosCartoesTornarPrincipal dadosCartoesTornarPrincipal = new DadosCartoesTornarPrincipal();
        dadosCartoesTornarPrincipal.setCartaoId(mCartaoCliente.getId());
        dadosCartoesTornarPrincipal.setCodigoCliente(prefs_login.getInt("codigo_cliente",0));

        CartoesTornarPrincipal cartoesTornarPrincipal = new CartoesTornarPrincipal(autenticacao,dadosCartoesTornarPrincipal);

        EnvelopeCartoesTornarPrincipal envelopeCartoesTornarPrincipal = new EnvelopeCartoesTornarPrincipal();
        envelopeCartoesTornarPrincipal.setCartoesTornarPrincipal(cartoesTornarPrincipal);

        EnviarCartoesTornarPrincipal enviarCartoesTornarPrincipal = new EnviarCartoesTornarPrincipal(prefs_login.getString("host_base", null),this);
        enviarCartoesTornarPrincipal.enviarCartoesTornarPrincipalCallback(envelopeCartoesTornarPrincipal);
    }

    /**
     * Called from the button in EXCLUIR mode and from the "Sim" answer of the menu's delete
     * dialog; it builds the delete request with the same credentials and client code as the other
     * actions.
     */
    private void excluirCartao(){
        SharedPreferences prefs_login = this.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
        prefs_login.edit().remove("erro_Card_P").apply();

        Autenticacao autenticacao = new Autenticacao();
        ChaveIntegracao chaveIntegracao = new ChaveIntegracao();
        autenticacao.setChaveIntegracao(chaveIntegracao.criarChaveIntegracao(prefs_login.getString("cnpj", null)));
        autenticacao.setUsuario(prefs_login.getString("usuario",null));

        DadosCartoesExcluir dadosCartoesExcluir = new DadosCartoesExcluir();
        dadosCartoesExcluir.setCartaoId(mCartaoCliente.getId());
        dadosCartoesExcluir.setCodigoCliente(prefs_login.getInt("codigo_cliente",0));

        CartoesExcluir cartoesExcluir = new CartoesExcluir(autenticacao,dadosCartoesExcluir);

        EnvelopeCartoesExcluir envelopeCartoesExcluir = new EnvelopeCartoesExcluir();
        envelopeCartoesExcluir.setCartoesExcluir(cartoesExcluir);

        EnviarCartoesExcluir enviarCartoesExcluir = new EnviarCartoesExcluir(prefs_login.getString("host_base", null),this);
        enviarCartoesExcluir.enviarCartoesExcluirCallback(envelopeCartoesExcluir);
    }

    /**
     * Has the public void (View) form that a layout onClick attribute needs, and shows the card
     * help layout in a dialog.
     */
    public void DisplayHelp(View view){
        AlertDialog.Builder dialogHelp = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View content = inflater.inflate(R.layout.dialog_meus_cartoes, null);
        dialogHelp.setView(content);

        // The empty listener is enough: an AlertDialog closes itself when one of its buttons is
        // pressed.
        dialogHelp.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        });

        AlertDialog alertDialog = dialogHelp.create();
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The delete item is inflated in every mode, so a card can be deleted even while it is
        // waiting for confirmation.
        inflater.inflate(R.menu.menu_excluir_card, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupMinhaInternet arrives here and takes the same path as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.menuExcluirCard) {
            AlertDialog.Builder alerta_excluir = new AlertDialog.Builder(this);
            alerta_excluir.setTitle(R.string.atencao);
            alerta_excluir.setMessage(R.string.deseja_excluir_cartao);
            // The delete request is sent only after the user answers "Sim"; "Não" just closes the
            // dialog.
            alerta_excluir.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    excluirCartao();
                }
            });
            alerta_excluir.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alerta_excluir.create().show();
        }

        // Returns true only for the up arrow; the delete item and any other item fall through to
        // false.
        return false;
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; the card list is then started with CLEAR_TOP so an existing
        // list instance is brought forward and the screens above it are cleared.
        super.onBackPressed();

        Intent intent = new Intent(AdicionarCartaoDetalheActivity.this, MeusCartoesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Finishes only on success; on false the screen stays open so the user can retry.
     */
    public void onReturnFromPostExclusao(boolean isSuccess){
        if(isSuccess){
            finish();
        }
    }

    /**
     * Same rule as the delete result: success closes the screen, failure keeps it.
     */
    public void onReturnFromPostoPrincipal(boolean isSuccess){
        if(isSuccess){
            finish();
        }
    }
}
