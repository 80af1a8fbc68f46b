/*
 * Stand-in for the college's web portal, which can't be had here: a small HTTPS server on
 * 127.0.0.1:443 that answers every path the app calls, computed from stubs/portal/data.json and the
 * request. The tests start it; by itself it runs as its main (see README). stubs/hosts points the
 * portal's host names here, and the build's key pair in target/portal serves TLS.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollegePortal {
    private static HttpsServer server;
    private static JSONObject data;

    public static void main(String[] args) throws Exception {
        start();
    }

    /** Starts the server once; the data is read afresh at the first start only. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        if (data == null) {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/portal/data.json")), StandardCharsets.UTF_8));
        }
        char[] pass = "portal".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/portal/portal.p12")) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", CollegePortal::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Stops the server, so that the app meets a portal that does not answer; start() opens it again. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> in = form((query == null ? "" : query) + "&" + body);
            String path = exchange.getRequestURI().getPath();
            String reply;
            synchronized (CollegePortal.class) {
                reply = answer(path.substring(path.indexOf("/academics/") + 11), in);
            }
            byte[] bytes = (reply == null ? "Not found..." : reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> form(String text) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** The reply for a path below /edu/academics/, or null for a path the portal doesn't have. */
    private static String answer(String path, Map<String, String> in) throws Exception {
        String dept = in.getOrDefault("dept", "").trim();
        switch (path) {
            case "session/app/loginforStaff.php": {
                if (!in.containsKey("userEmail") || !in.containsKey("userPassword")) return id("-1");
                JSONObject staff = find("staff", "EMAIL", in.get("userEmail").trim());
                return staff != null && staff.getString("PWD").equals(in.get("userPassword")) ? staff.toString() : id("0");
            }
            case "session/app/sendPasswordforStaff.php": {
                if (in.getOrDefault("userEmail", "").trim().isEmpty()) return id("-1");
                JSONObject staff = find("staff", "EMAIL", in.get("userEmail").trim());
                return staff == null ? id("0") : id(staff.getString("ID"));
            }
            case "session/app/changePasswordforStaff.php": {
                JSONObject staff = find("staff", "ID", in.getOrDefault("id", ""));
                if (staff == null || in.getOrDefault("newPassword", "").isEmpty()) return id("-1");
                if (!staff.getString("PWD").equals(in.get("oldPassword"))) return id("0");
                staff.put("PWD", in.get("newPassword"));
                return id(staff.getString("ID"));
            }
            case "faculty/getDateInfo4App.php": {
                SimpleDateFormat dmy = new SimpleDateFormat("dd/MM/yyyy");
                dmy.setLenient(false);
                String adate;
                try {
                    adate = new SimpleDateFormat("yyyy-MM-dd").format(dmy.parse(in.getOrDefault("att_date", "")));
                } catch (Exception e) {
                    return id("-1");
                }
                JSONObject day = find("planner", "ADATE", adate);
                if (day == null) return id("0");
                if (day.getString("LOCKED").equals("1")) return id("-2");
                return pick(day, false, "ID", "ADATE", "STATUS", "PABS").toString();
            }
            case "faculty/markStaffAttendance4App.php": {
                String staff = in.getOrDefault("id", ""), att = in.getOrDefault("att", "");
                if (find("staff", "ID", staff) == null || !att.matches("[PDAL]")) return id("-1");
                JSONObject day = find("planner", "ADATE", in.getOrDefault("ymd", ""));
                if (day == null) return id("0");
                String pabs = day.getString("PABS").replaceAll("\\$" + staff + "\\$[^|]*\\|", "");
                day.put("PABS", pabs + "$" + staff + "$" + att + "|");
                return id(day.getString("ID"));
            }
            case "session/app/services/stafflist.php":
                return rows("staff", s -> true, true, "ID", "SALT", "FNAME", "LNAME", "CONTACT", "DEPT", "POST");
            case "session/app/services/staffListbyDEPT.php":
                return rows("staff", s -> !dept.isEmpty() && s.getString("DEPT").equals(dept), false,
                        "ID", "SALT", "FNAME", "LNAME", "POST", "CONTACT");
            case "session/app/services/classrooms.php":
                return classrooms(c -> true);
            case "session/app/services/deptClassrooms.php":
                return classrooms(c -> c.getString("dept").equals(dept));
            case "session/app/services/classListbyCID.php":
                return rows("students", s -> s.getString("CID").equals(in.get("cid")), false,
                        "ANO", "RNO", "SNAME", "YNO", "MOBILE", "GENDER", "FSALT", "FNAME");
            case "session/app/services/searchResult.php": {
                String key = in.getOrDefault("key", "").trim().toLowerCase(), field = in.getOrDefault("field", "");
                if (key.isEmpty() || !field.matches("ANO|SNAME|YNO|CID|GENDER|FSALT|FNAME")) return "Sorry...";
                return rows("students", s -> s.getString(field).toLowerCase().contains(key), false,
                        "ANO", "SNAME", "YNO", "CID", "GENDER", "FSALT", "FNAME");
            }
            case "session/app/theme/profile.php":
            case "session/app/theme/attendance.php":
            case "session/app/theme1/fees.php":
                return page(path, find("students", "ANO", in.getOrDefault("ano", "")));
            default:
                return null;
        }
    }

    private static String id(String id) {
        return "{\"ID\":\"" + id + "\"}";
    }

    private static JSONObject find(String table, String key, String value) throws Exception {
        JSONArray all = data.getJSONArray(table);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(key).equalsIgnoreCase(value)) return all.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject pick(JSONObject row, boolean lower, String... keys) throws Exception {
        JSONObject out = new JSONObject();
        for (String key : keys) out.put(lower ? key.toLowerCase() : key, row.getString(key));
        return out;
    }

    interface Filter {
        boolean on(JSONObject row) throws Exception;
    }

    /** The table's rows that pass, with the given keys, or "Not found..." when none does. */
    private static String rows(String table, Filter keep, boolean lower, String... keys) throws Exception {
        JSONArray all = data.getJSONArray(table), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (keep.on(all.getJSONObject(i))) out.put(pick(all.getJSONObject(i), lower, keys));
        }
        return out.length() == 0 ? "Not found..." : out.toString();
    }

    /** Classrooms with their class teacher and their strength counted from the students. */
    private static String classrooms(Filter keep) throws Exception {
        JSONArray all = data.getJSONArray("classrooms"), students = data.getJSONArray("students"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject room = all.getJSONObject(i);
            if (!keep.on(room)) continue;
            JSONObject teacher = find("staff", "ID", room.getString("cltr_id"));
            int boys = 0, girls = 0;
            for (int s = 0; s < students.length(); s++) {
                JSONObject student = students.getJSONObject(s);
                if (!student.getString("CID").equals(room.getString("cid"))) continue;
                if (student.getString("GENDER").startsWith("F")) girls++; else boys++;
            }
            out.put(new JSONObject().put("cid", room.getString("cid")).put("cltr_id", room.getString("cltr_id"))
                    .put("cltr_name", teacher == null ? "" : teacher.getString("SALT") + ". " + teacher.getString("FNAME") + " " + teacher.getString("LNAME"))
                    .put("cltr_contact", teacher == null ? "" : teacher.getString("CONTACT"))
                    .put("total", String.valueOf(boys + girls)).put("noboys", String.valueOf(boys)).put("nogirls", String.valueOf(girls)));
        }
        return out.length() == 0 ? "Not found..." : out.toString();
    }

    /** A student's profile, attendance or fees page. */
    private static String page(String path, JSONObject student) throws Exception {
        if (student == null) return "Not found...";
        StringBuilder html = new StringBuilder("<html><body><h2>" + student.getString("SNAME") + "</h2><p>Admn No. "
                + student.getString("ANO") + ", Class " + student.getString("CID") + "</p>");
        if (path.endsWith("profile.php")) {
            html.append("<p>Roll No. ").append(student.getString("RNO")).append("<br>Contact ").append(student.getString("MOBILE"))
                    .append("<br>Parent ").append(student.getString("FSALT")).append(". ").append(student.getString("FNAME")).append("</p>");
        } else {
            boolean fees = path.endsWith("fees.php");
            JSONArray lines = student.getJSONArray(fees ? "fees" : "attendance");
            html.append(fees ? "<table><tr><th>Term</th><th>Amount</th><th>Paid</th></tr>" : "<table><tr><th>Month</th><th>Present</th><th>Days</th></tr>");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                html.append("<tr>");
                for (String key : fees ? new String[]{"term", "amount", "paid"} : new String[]{"month", "present", "total"}) {
                    html.append("<td>").append(line.getString(key)).append("</td>");
                }
                html.append("</tr>");
            }
            html.append("</table>");
        }
        return html.append("</body></html>").toString();
    }
}
