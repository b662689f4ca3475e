import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's score server, on localhost: java stubs/ScoreServer.java PORT
 *
 * Reads the query x=NAMExPERCENTxJD2GxPAYLOAD that HighScores uploads, checks the payload of
 * ServerRequest.buildChecksumPayload (digit count, digits zero-padded to 7 and reversed, product of
 * the digits) and answers with the place of the score among those received while it runs, 1 for
 * the best, as plain text; a malformed query gets -1.
 */
public class ScoreServer {

    private final List<Integer> scores = new ArrayList<Integer>();

    public static void main(String[] args) throws IOException {
        final ScoreServer server = new ScoreServer();
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        http.createContext("/", exchange -> server.answer(exchange));
        http.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body = String.valueOf(place(exchange.getRequestURI().getRawQuery())).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    synchronized int place(String query) {
        int score = score(query);
        if (score < 0) {
            return -1;
        }
        scores.add(score);
        int place = 1;
        for (int other : scores) {
            if (other > score) {
                place++;
            }
        }
        return place;
    }

    /**
     * The score in the query, or -1 when the query or its payload is malformed.
     */
    static int score(String query) {
        if (query == null || !query.startsWith("x=")) {
            return -1;
        }
        String[] fields = query.substring(2).split("x", -1);
        if (fields.length != 4 || !fields[2].equals("JD2G")) {
            return -1;
        }
        String[] payload = fields[3].split("X", -1);
        if (payload.length != 3 || !payload[1].matches("[0-9]{7,}")) {
            return -1;
        }
        String digits = new StringBuilder(payload[1]).reverse().toString();
        try {
            int score = Integer.parseInt(digits);
            String plain = String.valueOf(score);
            int product = 1;
            for (char c : plain.toCharArray()) {
                product *= c - '0';
            }
            boolean padded = digits.length() == Math.max(7, plain.length());
            if (!padded || Integer.parseInt(payload[0]) != plain.length() || Integer.parseInt(payload[2]) != product) {
                return -1;
            }
            return score;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
