/*
 * Stand-in for the app's API server, which lives at a fixed address that can't be reached here.
 * It listens on 127.0.0.1 and serves, under the paths of ApiService, every endpoint the app calls,
 * on the made-up seed data in stubs/server/seed.json. Answers carry result_code 200 on success and
 * another code with a message otherwise; their names are those of the app's model classes.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    /**
     * A relative path, so it is resolved against the working directory of the process that calls
     * reset.
     */
    private static final Path SEED = Paths.get("stubs/server/seed.json");
    /**
     * Group 1 is the form field's name. Group 2 is the optional filename, whose presence marks the
     * part as an uploaded file rather than a text value.
     */
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    private final HttpServer http;
    private final Path photos;
    private final String baseUrl;
    /**
     * Endpoint names, meaning the last path segment such as "getState", that answer 500 until
     * reset clears them.
     */
    private final Set<String> failing = new HashSet<>();
    /**
     * The whole seed object; each top-level key is a table holding an array of row objects. update
     * and registerDriver change these rows in place, so changes last until reset.
     */
    private JsonObject data;

    /** Starts a server on 127.0.0.1 at the given port (0 takes a free one), loaded with the seed data. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        photos = Files.createTempDirectory("ride-photos");
        // With port 0 the system picks the port, so the real one is read back from the bound
        // address rather than taken from the argument.
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/app/api/";
        // Loads data before the context is created and the server started, so no request can reach
        // handle while data is still null.
        reset();
        // One context for "/" sends every path to handle, which splits photo downloads from API
        // calls itself.
        http.createContext("/", this::handle);
        http.start();
    }

    /** The address to give the app as EndPoint.BASE_URL. */
    public String baseUrl() {
        return baseUrl;
    }

    /** Throws away every change and loads the seed data again. */
    public synchronized void reset() throws IOException {
        failing.clear();
        data = new Gson().fromJson(new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Makes the endpoint answer HTTP 500 with no JSON, as a failing server does, until the next reset. */
    public synchronized void fail(String endpoint) {
        failing.add(endpoint);
    }

    /** A row of the named table whose field has the value, or null; read by tests to check what was kept. */
    public synchronized JsonObject find(String table, String field, String value) {
        // A null value matches nothing. Seed fields are compared as their string form through str,
        // so a numeric id of 3 matches "3". The first matching row in table order wins.
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (value != null && value.equals(str(row.getAsJsonObject(), field))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Synchronized with reset, fail and find, so a test's reset or lookup cannot interleave with a
     * request that is reading or changing data.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        int status = 200;
        if (path.startsWith("/photos/")) {
            // Only the last path segment is used, so "/photos/x/a.jpg" reads a.jpg from the temp
            // directory where readMultipart saved uploads.
            body = Files.readAllBytes(photos.resolve(Paths.get(path).getFileName()));
            type = "image/jpeg";
        } else if (failing.contains(path.substring(path.lastIndexOf('/') + 1))) {
            body = "Server error".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
            status = 500;
        } else {
            Map<String, String> form = new HashMap<>();
            byte[] request = exchange.getRequestBody().readAllBytes();
            // String.valueOf turns a missing header into "null", so a request without Content-Type
            // is parsed as a URL-encoded form.
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/form-data")) {
                // Nine is the length of "boundary=", so for "multipart/form-data; boundary=abc"
                // the boundary is "abc", taken up to the end of the header.
                readMultipart(request, contentType.substring(contentType.indexOf("boundary=") + 9), form);
            } else {
                readForm(new String(request, StandardCharsets.UTF_8), form);
            }
            // A refused answer still goes out as HTTP 200; the error is carried only in its
            // result_code and message.
            body = answer(path.substring(path.lastIndexOf('/') + 1), form).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String endpoint, Map<String, String> form) throws IOException {
        switch (endpoint) {
            case "getState":
                // Each list endpoint keeps the child rows whose parent id equals the form value. A
                // missing parent id gives null, which equals no row, so the list comes back empty
                // rather than refused.
                return ok("state_list", copies(rows("states", r -> true), "id", "name"));
            case "getCounty":
                return ok("county_list", copies(rows("counties", r -> str(r, "state_id").equals(form.get("state_id"))), "id", "name"));
            case "getTownship":
                return ok("township_list", copies(rows("townships", r -> str(r, "county_id").equals(form.get("county_id"))), "id", "name"));
            case "getSchool":
                return ok("school_list", copies(rows("schools", r -> str(r, "township_id").equals(form.get("township_id"))), "id", "name"));
            case "getBus":
                return ok("bus_list", copies(rows("buses", r -> str(r, "school_id").equals(form.get("school_id"))), "id", "number"));
            case "getSchoolDistrict":
                return schoolDistrict(form.get("school_id"));
            case "getNearbySchool":
                return nearbySchools(form);
            case "loginStudent":
                return login("students", "email", form.get("email"), "password", form.get("password"));
            case "loginDriver":
                return login("drivers", "email", form.get("email"), "code", form.get("code"));
            case "updateStudentProfile":
                return update("students", form, "first_name", "last_name", "phone_number", "password", "school_id", "bus_id", "alert_mile");
            case "updateDriverProfile":
                return update("drivers", form, "school_id", "bus_id", "is_started");
            case "updateDriverLocation":
                return update("drivers", form, "latitude", "longitude");
            case "registerToken":
                // Any user_type other than exactly "student", including none, updates the drivers
                // table.
                return update("student".equals(form.get("user_type")) ? "students" : "drivers", form, "token");
            case "registerDriver":
                return registerDriver(form);
            case "getMyDriver":
                JsonObject driver = find("drivers", "bus_id", form.get("bus_id"));
                return driver == null ? refused(404, "No driver for this bus") : withUser(driver);
            default:
                return refused(404, "Unknown endpoint " + endpoint);
        }
    }

    /**
     * Walks school, then township, county and state. Because find and str accept null rows, a
     * broken link leaves the later names empty instead of failing.
     */
    private JsonObject schoolDistrict(String schoolId) {
        JsonObject school = find("schools", "id", schoolId);
        if (school == null) {
            return refused(404, "Unknown school");
        }
        JsonObject area = new JsonObject();
        area.addProperty("township_name", str(find("townships", "id", str(school, "township_id")), "name"));
        JsonObject county = find("counties", "id", str(find("townships", "id", str(school, "township_id")), "county_id"));
        area.addProperty("county_name", str(county, "name"));
        area.addProperty("state_name", str(find("states", "id", str(county, "state_id")), "name"));
        return ok("area_info", area);
    }

    private JsonObject nearbySchools(Map<String, String> form) {
        try {
            double lat = Double.parseDouble(form.get("latitude"));
            double lng = Double.parseDouble(form.get("longitude"));
            List<JsonObject> schools = rows("schools", r -> true);
            // Sorts a fresh list of every school by distance from the given point, nearest first;
            // the table order itself is unchanged.
            schools.sort(Comparator.comparingDouble(s -> distanceKm(lat, lng, num(s, "latitude"), num(s, "longitude"))));
            int count = Integer.parseInt(form.get("count"));
            // Asking for count 2 when there are 5 schools gives the 2 nearest; a count above the
            // table size gives them all.
            return ok("school_list", copies(schools.subList(0, Math.min(count, schools.size())),
                    "id", "name", "address", "latitude", "longitude"));
        } catch (RuntimeException e) {
            // Missing values (parseDouble of null), non-numbers, a negative count that subList
            // rejects, and a school without coordinates (num of "") all land here as 400.
            return refused(400, "count, latitude and longitude must be numbers");
        }
    }

    private JsonObject login(String table, String idField, String id, String secretField, String secret) {
        JsonObject user = find(table, idField, id);
        // A null secret never equals the stored string, and the comparison is exact.
        if (user == null || !str(user, secretField).equals(secret)) {
            return refused(401, "Invalid email or " + secretField);
        }
        JsonObject answer = withUser(user);
        // Only login answers carry duration; update and register answers go through withUser
        // without it.
        answer.addProperty("duration", "30");
        return answer;
    }

    /** Keeps the named fields of the form on the user given by user_id. */
    private JsonObject update(String table, Map<String, String> form, String... fields) {
        // All fields are checked before any is written, so a request missing one field leaves the
        // row unchanged. Written values are stored as strings even where the seed held numbers.
        JsonObject user = find(table, "user_id", form.get("user_id"));
        if (user == null) {
            return refused(404, "Unknown user");
        }
        for (String field : fields) {
            if (form.get(field) == null) {
                return refused(400, "Missing " + field);
            }
        }
        for (String field : fields) {
            user.addProperty(field, form.get(field));
        }
        return withUser(user);
    }

    private JsonObject registerDriver(Map<String, String> form) throws IOException {
        for (String field : new String[]{"first_name", "last_name", "email", "phone_number", "code", "school_id", "bus_id", "photo"}) {
            // Here an empty value counts as missing too, unlike update. photo holds the file name
            // that readMultipart saved the upload under.
            if (form.get(field) == null || form.get(field).isEmpty()) {
                return refused(400, "Missing " + field);
            }
        }
        if (find("drivers", "email", form.get("email")) != null) {
            return refused(409, "This email is already registered");
        }
        JsonObject driver = new JsonObject();
        for (String field : new String[]{"first_name", "last_name", "email", "phone_number", "code", "school_id", "bus_id"}) {
            driver.addProperty(field, form.get(field));
        }
        // The new id is the table size plus one, e.g. "5" when four drivers exist.
        driver.addProperty("user_id", String.valueOf(data.getAsJsonArray("drivers").size() + 1));
        driver.addProperty("photo_url", baseUrl.replace("app/api/", "photos/") + form.get("photo"));
        driver.addProperty("is_approved", "0");
        driver.addProperty("is_started", "0");
        data.getAsJsonArray("drivers").add(driver);
        return withUser(driver);
    }

    /** An answer with the user's own fields and the names of its school, bus and area. */
    private JsonObject withUser(JsonObject user) {
        // Fields the row lacks are left out of the answer. password and code are not among those
        // copied, so answers do not carry them.
        JsonObject model = copies(List.of(user), "user_id", "first_name", "last_name", "email", "phone_number", "photo_url",
                "school_id", "bus_id", "alert_mile", "created_at", "is_approved", "is_started").get(0).getAsJsonObject();
        JsonObject school = find("schools", "id", str(user, "school_id"));
        model.addProperty("school_name", str(school, "name"));
        model.addProperty("bus_no", str(find("buses", "id", str(user, "bus_id")), "number"));
        model.addProperty("township_id", str(school, "township_id"));
        // For an unknown school, schoolDistrict returns a refusal without area_info;
        // getAsJsonObject then gives null and the area names are skipped.
        JsonObject area = schoolDistrict(str(school, "id")).getAsJsonObject("area_info");
        if (area != null) {
            model.add("state_name", area.get("state_name"));
            model.add("county_name", area.get("county_name"));
            model.add("township_name", area.get("township_name"));
        }
        return ok("user_model", model);
    }

    private void readMultipart(byte[] request, String boundary, Map<String, String> form) throws IOException {
        // ISO-8859-1 maps each byte to one char and back, so binary file content survives
        // splitting and getBytes unchanged.
        String text = new String(request, StandardCharsets.ISO_8859_1);
        // The preamble and the closing "--" piece after the last delimiter have no header with a
        // name, so the loop skips them.
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            // Drops the blank line's four characters and the two-character line break that comes
            // before the next delimiter.
            String content = part.substring(split + 4, part.length() - 2);
            if (name.group(2) != null) {
                // The client's name is cut to its file name and given a System.nanoTime() prefix
                // before it is written to the temp directory.
                String file = System.nanoTime() + "-" + Paths.get(name.group(2)).getFileName();
                Files.write(photos.resolve(file), content.getBytes(StandardCharsets.ISO_8859_1));
                content = file;
            } else {
                // Text values are turned back into bytes and decoded as UTF-8, which they were
                // sent as.
                content = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            // When two parts have the same name, the later one replaces the earlier.
            form.put(name.group(1), content);
        }
    }

    private static void readForm(String body, Map<String, String> form) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // Skips pairs without "=" or with an empty name, such as the single empty pair of an
            // empty body. A repeated name keeps its last value.
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Returns the live rows, not copies, in table order; changes to them change data.
     */
    private List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (keep.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /**
     * Builds new objects with only the listed fields that the row has, so a row without a field
     * yields an object without it.
     */
    private static JsonArray copies(List<JsonObject> rows, String... fields) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject copy = new JsonObject();
            for (String field : fields) {
                if (row.has(field)) {
                    copy.add(field, row.get(field));
                }
            }
            list.add(copy);
        }
        return list;
    }

    private static JsonObject ok(String name, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result_code", 200);
        answer.addProperty("message", "Success");
        answer.add(name, value);
        return answer;
    }

    private static JsonObject refused(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result_code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static String str(JsonObject row, String field) {
        // A null row or missing field gives "", and a numeric value gives its text, so callers can
        // compare with equals without checking for null.
        return row == null || !row.has(field) ? "" : row.get(field).getAsString();
    }

    private static double num(JsonObject row, String field) {
        return Double.parseDouble(str(row, field));
    }

    /** Great-circle distance on a sphere of the earth's mean radius. */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        // Haversine formula with a 6371 km radius; one degree of latitude apart gives about 111.2
        // km.
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
