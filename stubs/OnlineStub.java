/*
 * STAND-IN, not the real services. It stands in for the three hosts the programs reach by fixed
 * names and that cannot be had here:
 *   solver.example             - TSP solver (common.SolutionThread)
 *   www.solver-service.example - Steiner solver (telvafen.SteinerBaumOnline); no Steiner solver is
 *                                to be had, so it answers with an empty solution
 *   www.highscores.example     - highscore lists (highscore.Highscores), kept in memory
 * Start:  java -cp target/classes stubs/OnlineStub.java PORT [LIST ...]
 * and the programs with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so that their requests
 * to those hosts arrive here. LIST names further highscore lists besides "general".
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import graphen.Graph;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import tsp.TravellingSalesmanLoesung;

public class OnlineStub {

    /** A highscore entry with the values as they came in the query (name still URL-encoded). */
    record Eintrag(String name, int punkte, String instanz, String loesung) {}

    /** Entries per list, game and level, best first. */
    private static final Map<String, List<Eintrag>> LISTEN = new HashMap<>();

    private static final List<String> LISTEN_NAMEN = new ArrayList<>(List.of("general"));

    public static void main(String[] args) throws IOException {
        for (int i = 1; i < args.length; i++)
            LISTEN_NAMEN.add(args[i]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", OnlineStub::beantworte);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static void beantworte(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String pfad = uri.getPath();
        Map<String, String> parameter = new HashMap<>();
        if (uri.getRawQuery() != null)
            for (String paar : uri.getRawQuery().split("&"))
                parameter.put(paar.substring(0, Math.max(paar.indexOf('='), 0)), paar.substring(paar.indexOf('=') + 1));
        String antwort;
        int status = 200;
        if (host.startsWith("solver.example") && pfad.equals("/service/solver.txt"))
            antwort = "solver.tsp=http://solver.example/service/solve?\n";
        else if (host.startsWith("solver.example") && pfad.equals("/service/solve"))
            antwort = loeseTsp(parameter.get("instance"));
        else if (host.startsWith("www.solver-service.example") && pfad.equals("/service/solver.txt"))
            antwort = "solver.Steiner=http://www.solver-service.example/service/solve?\n";
        else if (host.startsWith("www.solver-service.example") && pfad.equals("/service/solve"))
            antwort = "";
        else if (host.startsWith("www.highscores.example") && pfad.equals("/service/highscore.txt")) {
            StringBuilder sb = new StringBuilder();
            for (String name : LISTEN_NAMEN)
                sb.append(name).append("=http://www.highscores.example/service/list/").append(name).append("?\n");
            antwort = sb.toString();
        } else if (host.startsWith("www.highscores.example") && pfad.startsWith("/service/list/"))
            antwort = highscore(pfad.substring("/service/list/".length()), parameter);
        else {
            antwort = "not found\n";
            status = 404;
        }
        byte[] daten = antwort.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, daten.length == 0 ? -1 : daten.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(daten);
        }
    }

    /** Decodes the coordinates (times 10000, "_" between them) and answers the optimal tour. */
    private static String loeseTsp(String instanz) {
        String[] werte = instanz.split("_");
        Graph graph = new Graph(false, false, true);
        for (int i = 0; i + 1 < werte.length; i += 2)
            graph.fuegeKnotenHinzu(new Point2D.Double(Double.parseDouble(werte[i]) / 10000,
                Double.parseDouble(werte[i + 1]) / 10000), 0);
        Integer[] tour = new TravellingSalesmanLoesung(null).fuerDenTest(graph);
        StringBuilder sb = new StringBuilder();
        for (Integer knoten : tour)
            sb.append(sb.length() > 0 ? "_" : "").append(knoten);
        return sb.append("\n").toString();
    }

    /** List request (game, level), entry (with points) or place request (with place). */
    private static synchronized String highscore(String liste, Map<String, String> p) {
        List<Eintrag> eintraege = LISTEN.computeIfAbsent(liste + "|" + p.get("game") + "|" + p.get("level"),
            k -> new ArrayList<>());
        if (p.containsKey("points")) {
            eintraege.add(new Eintrag(p.get("name"), Integer.parseInt(p.get("points")), p.get("instance"),
                p.get("solution")));
            eintraege.sort((a, b) -> b.punkte() - a.punkte());
            return "ok\n";
        }
        if (p.containsKey("place")) {
            Eintrag e = eintraege.get(Integer.parseInt(p.get("place")));
            return e.instanz() + "\n" + e.loesung() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(10, eintraege.size()); i++)
            sb.append(eintraege.get(i).name()).append("\n").append(eintraege.get(i).punkte()).append("\n");
        return sb.toString();
    }
}
