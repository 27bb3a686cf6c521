/*
 * Each request is counted and its one-member envelope unwrapped; executar then checks the key and
 * that the card belongs to the client, while holding the instance lock, before it acts. Any other
 * RuntimeException, such as a missing field, becomes a 400 with a fixed message. tornarPrincipal
 * leaves that card as the only main card among the client's cards.
 */
package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the company's server, which can't be had here: it answers the app's three card
 * requests (POST cartoes/confirmar, cartoes/tornarprincipal, cartoes/excluir) from cards held in
 * memory, loaded from a JSON file or handed in by a test. A refusal is an HTTP error whose body is
 * a short Portuguese message. Alone: servidor.ServidorCartoes <port> <cnpj> <cards.json>
 */
public class ServidorCartoes {

    static final String CONFIRMADO = "Confirmado";

    /** A stored card, as in the JSON file. */
    public static class Cartao {
        public int id;
        public int codigoCliente;
        public String situacao;
        public boolean principal;
        public String tipo;
        public int cvv;
    }

    private static class Recusa extends RuntimeException {
        final int status;

        Recusa(int status, String mensagem) {
            super(mensagem);
            this.status = status;
        }
    }

    public final Map<Integer, Cartao> cartoes = new ConcurrentHashMap<>();
    public final AtomicInteger pedidos = new AtomicInteger();
    private final String chave;
    private final HttpServer servidor;

    public ServidorCartoes(int porta, String cnpj, Reader cartoesJson) throws Exception {
        for (Cartao cartao : new Gson().fromJson(cartoesJson, Cartao[].class)) {
            cartoes.put(cartao.id, cartao);
        }
        // The key as the app's ChaveIntegracao describes it: SHA-256 of the CNPJ's digits, in hex.
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256")
                .digest(cnpj.replaceAll("\\D", "").getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        chave = hex.toString();
        servidor = HttpServer.create(new InetSocketAddress(porta), 0);
        servidor.createContext("/cartoes/", this::atender);
        servidor.start();
    }

    public int porta() {
        return servidor.getAddress().getPort();
    }

    public void parar() {
        servidor.stop(0);
    }

    private void atender(HttpExchange troca) throws IOException {
        pedidos.incrementAndGet();
        int status = 200;
        String resposta;
        try (Reader corpo = new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)) {
            // The envelope holds one member, the request under its name.
            JsonObject pedido = new Gson().fromJson(corpo, JsonObject.class)
                    .entrySet().iterator().next().getValue().getAsJsonObject();
            resposta = executar(troca.getRequestURI().getPath(), pedido.getAsJsonObject("autenticacao"),
                    pedido.getAsJsonObject("dados"));
        } catch (Recusa recusa) {
            status = recusa.status;
            resposta = recusa.getMessage();
        } catch (RuntimeException e) {
            status = 400;
            resposta = "Pedido inválido";
        }
        byte[] corpo = resposta.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        troca.sendResponseHeaders(status, corpo.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(corpo);
        }
    }

    private synchronized String executar(String caminho, JsonObject autenticacao, JsonObject dados) {
        if (!chave.equals(autenticacao.get("chaveIntegracao").getAsString())) {
            throw new Recusa(401, "Chave de integração inválida");
        }
        Cartao cartao = cartoes.get(dados.get("cartaoId").getAsInt());
        if (cartao == null || cartao.codigoCliente != dados.get("codigoCliente").getAsInt()) {
            throw new Recusa(404, "Cartão não encontrado");
        }
        switch (caminho) {
            case "/cartoes/confirmar":
                if (CONFIRMADO.equals(cartao.situacao)) throw new Recusa(409, "Cartão já confirmado");
                if (cartao.cvv != dados.get("cartaoCVV").getAsInt()) throw new Recusa(400, "CVV inválido");
                cartao.situacao = CONFIRMADO;
                if (dados.get("cartaoPrincipal").getAsBoolean()) tornarPrincipal(cartao);
                return "Cartão confirmado";
            case "/cartoes/tornarprincipal":
                if (!CONFIRMADO.equals(cartao.situacao)) throw new Recusa(409, "Cartão não confirmado");
                tornarPrincipal(cartao);
                return "Cartão principal alterado";
            case "/cartoes/excluir":
                cartoes.remove(cartao.id);
                return "Cartão excluído";
            default:
                throw new Recusa(404, "Serviço não encontrado");
        }
    }

    /** The client keeps one main card. */
    private void tornarPrincipal(Cartao principal) {
        for (Cartao cartao : cartoes.values()) {
            if (cartao.codigoCliente == principal.codigoCliente) cartao.principal = cartao == principal;
        }
    }

    public static void main(String[] args) throws Exception {
        try (Reader cartoes = new FileReader(args[2], StandardCharsets.UTF_8)) {
            System.out.println("Servidor de cartões na porta " + new ServidorCartoes(Integer.parseInt(args[0]), args[1], cartoes).porta());
        }
    }
}
