/*
 * Stand-in for the doctor app's backend (the doctor-app/*, sms/getVerifyCode and version/getVersion
 * services, the recording downloads and the avatar images), which can't be had here.
 *
 * JDK only, all in memory. Run it as `java stubs/server/DoctorServer.java PORT`; the tests start it
 * inside their JVM on 127.0.0.1 with an ephemeral port. It is seeded with one doctor account
 * (username 13800000000, password 123456), patients, pending and diagnosed reports, a coin history
 * and a two-level conclusion tree, and does the work for real: sessions and tokens, patients added,
 * removed and edited, reports moving from pending to diagnosed, beat edits and typical waves kept,
 * paging, and verification codes sent to its log as an SMS gateway would send them. Each report's
 * recording is generated (500 Hz, 60 s, beats of every type, one data-loss period) and served as a
 * zip, and as the "config" zip of its annotations after a save.
 *
 * Replies are {"code":..,"msg":..,"data":..}: 200 success, 202 bad token, 205 bad credentials,
 * 206 wrong old password, 207 empty list, and the other codes the app knows; version/getVersion
 * answers 100 on success.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DoctorServer {

    /**
     * A report whose recording archive is missing from the server's storage: its download fails.
     */
    public static final String UNSTORED_UUID = "5f1c2a77-0b6e-4c1e-9a53-2d8e0c4b9f00";

    public static final int FS = 500;
    public static final int SECONDS = 60;

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final HttpServer http;
    private final boolean verbose;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, Doctor> doctors = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, Patient> patients = new LinkedHashMap<>();
    private final Map<String, Report> reports = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final List<Node> tree = new ArrayList<>();
    private final Release release = new Release(2, "1.1.0", "download/doctor-ecg-1.1.0.apk");

    public static void main(String[] args) throws IOException {
        DoctorServer server = new DoctorServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, true);
        server.log("listening on " + server.baseUrl());
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes a free one.
     */
    public static DoctorServer start(int port) throws IOException {
        return new DoctorServer(port, false);
    }

    private DoctorServer(int port, boolean verbose) throws IOException {
        this.verbose = verbose;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "doctor-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * What the server wrote to its log: the requests it answered and the SMS it sent.
     */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void log(String line) {
        log.add(line);
        if (verbose || line.startsWith("SMS")) {
            System.out.println("[doctor-server] " + line);
        }
    }

    /* ------------------------------------------------------------------ seed data */

    /**
     * Drops all changes, sessions and the log: the seeded data only.
     */
    public synchronized void reset() {
        log.clear();
        doctors.clear();
        sessions.clear();
        patients.clear();
        reports.clear();
        codes.clear();
        tree.clear();
        seed();
    }

    private void seed() {
        Doctor doctor = new Doctor(1, "13800000000", "123456", "李伟", "Renmin Hospital", "Cardiology", "Chief physician");
        doctor.age = 45;
        doctors.put(doctor.did, doctor);
        String[][] coins = {
                {"Report diagnosis", "5"}, {"Report diagnosis", "5"}, {"Withdrawal", "-50"},
                {"Report diagnosis", "5"}, {"New patient bonus", "10"}, {"Report diagnosis", "5"},
                {"Report diagnosis", "5"}, {"Report diagnosis", "5"}, {"Withdrawal", "-20"},
                {"Report diagnosis", "5"}, {"Report diagnosis", "5"}, {"Monthly reward", "30"},
                {"Report diagnosis", "5"}, {"Report diagnosis", "5"}, {"Report diagnosis", "5"},
                {"New patient bonus", "10"}, {"Report diagnosis", "5"}, {"Report diagnosis", "5"},
                {"Report diagnosis", "5"}, {"Monthly reward", "30"}, {"Report diagnosis", "5"},
                {"Report diagnosis", "5"}, {"Report diagnosis", "5"}};
        long now = System.currentTimeMillis();
        for (int i = 0; i < coins.length; i++) {
            doctor.coins.add(new Coin(coins[i][0], Float.parseFloat(coins[i][1]), format(new Date(now - i * 86400000L * 2), TIME)));
        }

        String[][] people = {
                {"张伟", "13900000001", "1", "1978-3-7", "172", "70", "Hypertension"},
                {"李娜", "13900000002", "2", "1985-11-20", "160", "52", ""},
                {"王芳", "13900000003", "2", "1990-6-1", "165", "55", "Palpitations"},
                {"Tom Baker", "13900000004", "1", "1962-1-15", "180", "85", "Coronary heart disease"},
                {"刘洋", "13900000005", "1", "1970-9-9", "175", "78", ""},
                {"Alice Smith", "13900000006", "2", "1988-4-30", "168", "60", ""},
                {"陈静", "13900000007", "2", "1995-12-12", "158", "48", "Arrhythmia"},
                {"Bob Jones", "13900000008", "1", "1955-7-4", "176", "82", "Diabetes"},
                {"赵磊", "13900000009", "1", "1982-2-28", "178", "74", ""},
                {"007", "13900000010", "1", "1999-5-5", "183", "77", ""},
                {"Emma Brown", "13900000011", "2", "1993-8-18", "166", "57", "Syncope"},
                {"孙悦", "13900000012", "2", "1987-10-1", "162", "50", ""}};
        for (int i = 0; i < people.length; i++) {
            String[] p = people[i];
            Patient patient = new Patient(i + 1, p[1], p[0], Integer.parseInt(p[2]), p[3],
                    Integer.parseInt(p[4]), Integer.parseInt(p[5]), p[6]);
            patients.put(patient.uid, patient);
            // the last two have an account but are not yet this doctor's patients
            if (i < people.length - 2) {
                doctor.patients.add(patient.uid);
            }
        }

        // Reports: the newest first, about one a day back from now; 15 waiting for a diagnosis,
        // 12 diagnosed.
        long minute = (now / 60000) * 60000;
        for (int i = 0; i < 27; i++) {
            String uuid = i == 0 ? "3b5325ee-5f45-481d-b7fd-b87f10f1b207" : i == 14 ? UNSTORED_UUID
                    : UUID.nameUUIDFromBytes(("report-" + i).getBytes(StandardCharsets.UTF_8)).toString();
            long start = minute - 3600000L - i * (26 * 3600000L + 7 * 60000L);
            Report report = new Report(uuid, 1 + i % 10, start);
            if (i >= 15) {
                report.status = 2;
                report.did = doctor.did;
                report.conclusion = i % 3 == 0 ? "Sinus rhythm; occasional ventricular premature beats;" : "Sinus rhythm;";
                report.criticalState = i % 4 == 0 ? 1 : 0;
                report.analysisTime = format(new Date(report.start + 3600000L), TIME);
            }
            if (i % 5 == 0) {
                report.typicals.addAll(Arrays.asList(2000, 9000, 20000));
            }
            reports.put(uuid, report);
        }

        String[][] groups = {
                {"Sinus rhythm", "Sinus rhythm", "Sinus tachycardia", "Sinus bradycardia", "Sinus arrhythmia"},
                {"Premature beats", "Occasional atrial premature beats", "Frequent atrial premature beats",
                        "Occasional ventricular premature beats", "Frequent ventricular premature beats"},
                {"Conduction", "First-degree AV block", "Right bundle branch block", "Left bundle branch block"},
                {"ST-T", "ST segment depression", "T wave changes"}};
        for (int g = 0; g < groups.length; g++) {
            int gid = g + 1;
            tree.add(new Node(gid, 0, groups[g][0]));
            for (int c = 1; c < groups[g].length; c++) {
                tree.add(new Node(gid * 100 + c, gid, groups[g][c]));
            }
        }
    }

    /* ------------------------------------------------------------------ HTTP */

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if ("GET".equals(exchange.getRequestMethod())) {
                log("GET " + path);
                byte[] body;
                String type;
                synchronized (this) {
                    if (path.startsWith("ecg/doctor/") && path.endsWith(".zip")) {
                        String uuid = path.substring(11, path.length() - 4);
                        Report report = UNSTORED_UUID.equals(uuid) ? null : reports.get(uuid);
                        body = report == null ? null : zip(report, true);
                    } else if (path.startsWith("ecg/config/") && path.endsWith(".zip")) {
                        Report report = reports.get(path.substring(11, path.length() - 4));
                        body = report == null ? null : zip(report, false);
                    } else if (path.startsWith("face/") && path.endsWith(".png")) {
                        body = png(path.hashCode());
                    } else {
                        body = null;
                    }
                    type = path.endsWith(".zip") ? "application/zip" : "image/png";
                }
                if (body == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, type, body);
                }
                return;
            }
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            log("POST " + path + " " + form);
            Object reply;
            synchronized (this) {
                reply = dispatch(path, form, base);
            }
            send(exchange, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                form.put(key, value);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return form;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> ok(Object data) {
        return reply(200, "success", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return reply(code, msg, null);
    }

    /* ------------------------------------------------------------------ endpoints */

    private Object dispatch(String path, Map<String, String> f, String base) {
        switch (path) {
            case "sms/getVerifyCode":
                return verifyCode(f);
            case "doctor-app/login":
                return login(f);
            case "doctor-app/forgetPassword":
                return forgetPassword(f);
            case "version/getVersion":
                return reply(100, "success", map("versionCode", release.versionCode, "versionName", release.versionName,
                        "downloadUrl", base + release.path));
            default:
                break;
        }
        if (!path.startsWith("doctor-app/")) {
            return fail(404, "no such service");
        }
        Integer did = sessions.get(f.get("token"));
        if (did == null || !String.valueOf(did).equals(f.get("did"))) {
            return fail(202, "login expired");
        }
        Doctor doctor = doctors.get(did);
        switch (path.substring(11)) {
            case "logout":
                sessions.remove(f.get("token"));
                return ok("ok");
            case "doctorInfo":
                return ok(doctorInfo(doctor));
            case "edit":
                return editDoctor(doctor, f);
            case "updatePassword":
                return updatePassword(doctor, f);
            case "device-token":
                doctor.deviceToken = f.get("deviceToken");
                return ok("ok");
            case "moneyList":
                return moneyList(doctor, f);
            case "userList":
                return userList(doctor, base);
            case "searchUser":
                return searchUser(f, base);
            case "addUser":
                return addUser(doctor, f);
            case "delUser":
                return delUser(doctor, f);
            case "getUserInfo":
                return userInfo(doctor, f, base);
            case "updateUserInfo":
                return updateUserInfo(doctor, f);
            case "getEcgMonth":
                return ecgMonth(doctor, f);
            case "getEcgDay":
                return ecgDay(doctor, f);
            case "analysisList":
                return analysisList(doctor, f, base);
            case "ecgDetail":
                return ecgDetail(doctor, f, base);
            case "update-cfda-ecg":
                return saveEcg(doctor, f);
            case "conclusionReport":
                return conclusionReport(doctor, f, base);
            case "submitConclusion":
                return submitConclusion(doctor, f);
            case "selectConclusionTree":
                return conclusionTree(f);
            default:
                return fail(404, "no such service");
        }
    }

    private Object verifyCode(Map<String, String> f) {
        String phone = trim(f.get("phone"));
        if (phone.isEmpty()) return fail(203, "phone is required");
        if (findDoctor(phone) == null) return fail(204, "no doctor with this phone");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new Code(code, System.currentTimeMillis() + 10 * 60 * 1000L));
        log("SMS to " + phone + ": your verification code is " + code);
        return ok("sent");
    }

    private Object login(Map<String, String> f) {
        Doctor doctor = findDoctor(trim(f.get("username")));
        if (doctor == null || !doctor.password.equals(f.get("password"))) {
            return fail(205, "wrong account or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, doctor.did);
        doctor.appVersion = f.get("appVersion");
        return ok(map("did", doctor.did, "dname", doctor.nick, "username", doctor.username, "token", token));
    }

    private Object forgetPassword(Map<String, String> f) {
        String phone = trim(f.get("username"));
        Doctor doctor = findDoctor(phone);
        if (doctor == null) return fail(204, "no doctor with this phone");
        Code code = codes.get(phone);
        if (code == null || code.expires < System.currentTimeMillis()) return fail(213, "verification code expired");
        if (!code.code.equals(trim(f.get("vcode")))) return fail(214, "wrong verification code");
        String password = f.get("newpassword");
        if (password == null || password.length() < 6 || password.length() > 16) return fail(217, "bad password");
        codes.remove(phone);
        doctor.password = password;
        endSessions(doctor);
        return ok("ok");
    }

    private Object updatePassword(Doctor doctor, Map<String, String> f) {
        if (!doctor.password.equals(f.get("oldpassword"))) return fail(206, "wrong original password");
        String password = f.get("newpassword");
        if (password == null || password.length() < 6 || password.length() > 16) return fail(217, "bad password");
        doctor.password = password;
        endSessions(doctor);
        return ok("ok");
    }

    private Object editDoctor(Doctor doctor, Map<String, String> f) {
        if (f.containsKey("nick")) doctor.nick = f.get("nick");
        if (f.containsKey("hospital")) doctor.hospital = f.get("hospital");
        if (f.containsKey("department")) doctor.department = f.get("department");
        if (f.containsKey("professionalTitle")) doctor.title = f.get("professionalTitle");
        if (f.containsKey("age")) doctor.age = toInt(f.get("age"), doctor.age);
        if (f.containsKey("sex")) doctor.male = "1".equals(f.get("sex")) || "true".equals(f.get("sex"));
        return ok(doctorInfo(doctor));
    }

    private Map<String, Object> doctorInfo(Doctor doctor) {
        int diagnosed = 0;
        for (Report report : reports.values()) {
            if (report.status == 2 && report.did == doctor.did) diagnosed++;
        }
        return map("did", doctor.did, "name", doctor.username, "nick", doctor.nick, "money", doctor.money(),
                "hospital", doctor.hospital, "department", doctor.department, "professionalTitle", doctor.title,
                "age", doctor.age, "sex", doctor.male, "attentionTotal", doctor.patients.size(),
                "analysisTotal", diagnosed);
    }

    private Object moneyList(Doctor doctor, Map<String, String> f) {
        int page = toInt(f.get("varpage"), 1);
        List<Object> rows = new ArrayList<>();
        for (Coin coin : page(doctor.coins, page, 10)) {
            rows.add(map("title", coin.title, "money", coin.money, "time", coin.time));
        }
        if (rows.isEmpty()) return fail(207, "no data");
        return ok(map("money", doctor.money(), "moneyList", rows, "page", pageInfo(doctor.coins.size(), 10)));
    }

    private Object userList(Doctor doctor, String base) {
        List<Object> rows = new ArrayList<>();
        for (int uid : doctor.patients) {
            Patient p = patients.get(uid);
            rows.add(map("id", p.uid, "nickName", p.nickname, "phone", p.phone, "face", p.face(base)));
        }
        if (rows.isEmpty()) return fail(207, "no data");
        return ok(rows);
    }

    private Object searchUser(Map<String, String> f, String base) {
        String phone = trim(f.get("username"));
        for (Patient p : patients.values()) {
            if (p.phone.equals(phone)) return ok(p.info(base));
        }
        return fail(208, "user does not exist");
    }

    private Object addUser(Doctor doctor, Map<String, String> f) {
        String phone = trim(f.get("username"));
        for (Patient p : patients.values()) {
            if (p.phone.equals(phone)) {
                if (!doctor.patients.add(p.uid)) return fail(209, "already added");
                return ok("ok");
            }
        }
        return fail(208, "user does not exist");
    }

    private Object delUser(Doctor doctor, Map<String, String> f) {
        if (!doctor.patients.remove(toInt(f.get("uid"), 0))) return fail(220, "not this doctor's patient");
        return ok("ok");
    }

    private Patient ownPatient(Doctor doctor, Map<String, String> f) {
        int uid = toInt(f.get("uid"), 0);
        return doctor.patients.contains(uid) ? patients.get(uid) : null;
    }

    private Object userInfo(Doctor doctor, Map<String, String> f, String base) {
        Patient p = ownPatient(doctor, f);
        return p == null ? fail(220, "not this doctor's patient") : ok(p.info(base));
    }

    /**
     * A partial update: only the fields sent change.
     */
    private Object updateUserInfo(Doctor doctor, Map<String, String> f) {
        Patient p = ownPatient(doctor, f);
        if (p == null) return fail(220, "not this doctor's patient");
        if (f.containsKey("nickname")) {
            String name = trim(f.get("nickname"));
            if (name.isEmpty()) return fail(203, "name is required");
            if (name.length() > 20) return fail(215, "name too long");
            p.nickname = name;
        }
        if (f.containsKey("birthday")) {
            if (parse(f.get("birthday"), DAY) == null) return fail(216, "wrong date");
            p.birthday = f.get("birthday");
        }
        if (f.containsKey("sex")) p.sex = toInt(f.get("sex"), p.sex);
        if (f.containsKey("height")) p.height = toInt(f.get("height"), p.height);
        if (f.containsKey("weight")) p.weight = toInt(f.get("weight"), p.weight);
        if (f.containsKey("case_history")) p.caseHistory = f.get("case_history");
        return ok("ok");
    }

    private List<Report> reportsOf(Patient p) {
        List<Report> list = new ArrayList<>();
        for (Report report : reports.values()) {
            if (report.uid == p.uid) list.add(report);
        }
        return list;
    }

    private Object ecgMonth(Doctor doctor, Map<String, String> f) {
        Patient p = ownPatient(doctor, f);
        if (p == null) return fail(220, "not this doctor's patient");
        String[] ym = trim(f.get("date")).split("-");
        if (ym.length != 2) return fail(216, "wrong date");
        int year = toInt(ym[0], 0);
        int month = toInt(ym[1], 0);
        Map<Integer, Integer> days = new TreeMap<>();
        for (Report report : reportsOf(p)) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(report.start);
            if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) {
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int error = report.recording().abnormal() ? 1 : 0;
                days.put(day, Math.max(error, days.containsKey(day) ? days.get(day) : 0));
            }
        }
        if (days.isEmpty()) return fail(207, "no data");
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : days.entrySet()) {
            rows.add(map("day", e.getKey(), "error", e.getValue()));
        }
        return ok(rows);
    }

    private Object ecgDay(Doctor doctor, Map<String, String> f) {
        Patient p = ownPatient(doctor, f);
        if (p == null) return fail(220, "not this doctor's patient");
        Date day = parse(f.get("date"), DAY);
        if (day == null) return fail(216, "wrong date");
        String wanted = format(day, DAY);
        List<Object> rows = new ArrayList<>();
        for (Report report : reportsOf(p)) {
            if (format(new Date(report.start), DAY).equals(wanted)) {
                rows.add(map("uuid", report.uuid, "status", report.status, "analysisTime", report.analysisTime,
                        "startTime", report.startTime(), "endTime", report.endTime(),
                        "irregularity", report.recording().irregular()));
            }
        }
        if (rows.isEmpty()) return fail(207, "no data");
        return ok(rows);
    }

    private Object analysisList(Doctor doctor, Map<String, String> f, String base) {
        int status = toInt(f.get("status"), 1);
        String key = trim(f.get("searchKey")).toLowerCase(Locale.ROOT);
        List<Report> found = new ArrayList<>();
        for (Report report : reports.values()) {
            Patient p = patients.get(report.uid);
            if (report.status != status || !doctor.patients.contains(p.uid)) continue;
            if (status == 2 && report.did != doctor.did) continue;
            if (!key.isEmpty() && !p.nickname.toLowerCase(Locale.ROOT).contains(key) && !p.phone.contains(key)) continue;
            found.add(report);
        }
        // the newest recordings first; diagnosed ones by the newest diagnosis
        found.sort((a, b) -> status == 2 ? b.analysisTime.compareTo(a.analysisTime) : Long.compare(b.start, a.start));
        int perpage = Math.max(1, toInt(f.get("perpage"), 10));
        List<Object> rows = new ArrayList<>();
        for (Report report : page(found, toInt(f.get("varpage"), 1), perpage)) {
            Patient p = patients.get(report.uid);
            rows.add(map("uuid", report.uuid, "uid", report.uid, "analysis_time", report.analysisTime,
                    "nickname", p.nickname, "face", p.face(base), "sex", p.sex, "age", p.age(),
                    "start_time", report.startTime(), "end_time", report.endTime(), "status", report.status,
                    "conclusion", report.conclusion, "critical_state", report.criticalState));
        }
        if (rows.isEmpty()) return fail(207, "no data");
        return ok(map("page", pageInfo(found.size(), perpage), "analysisList", rows));
    }

    private Report ownReport(Doctor doctor, Map<String, String> f) {
        Report report = reports.get(f.get("uuid"));
        if (report == null || report.uid != toInt(f.get("uid"), 0) || !doctor.patients.contains(report.uid)) {
            return null;
        }
        return report;
    }

    private Object ecgDetail(Doctor doctor, Map<String, String> f, String base) {
        Report report = ownReport(doctor, f);
        if (report == null) return fail(221, "ECG does not exist");
        Recording rec = report.recording();
        List<Object> typicals = new ArrayList<>();
        for (int start : report.typicals) {
            typicals.add(map("startIndex", start));
        }
        Doctor by = doctors.get(report.did);
        return ok(map("uuid", report.uuid, "uid", report.uid, "did", report.did,
                "dname", report.status == 2 && by != null ? by.nick : "", "conclusion", report.conclusion,
                "analysis_time", report.analysisTime, "analysis_path", base + "ecg/doctor/" + report.uuid + ".zip",
                "download", base + "ecg/doctor/" + report.uuid + ".zip", "samp_rate_out", FS,
                "stime", report.start, "etime", report.start + SECONDS * 1000L,
                "maxHeart", rec.maxHeart(), "minHeart", rec.minHeart(),
                "fastestHrtTime", rec.fastestIndex(), "slowestHrtTime", rec.slowestIndex(), "typicals", typicals));
    }

    @SuppressWarnings("unchecked")
    private Object saveEcg(Doctor doctor, Map<String, String> f) {
        Report report = ownReport(doctor, f);
        if (report == null) return fail(221, "ECG does not exist");
        Recording rec = report.recording();
        List<Integer> typicals = new ArrayList<>();
        List<Map<String, Object>> edits;
        try {
            for (Object o : (List<Object>) Json.parse(f.get("typicalEcg"))) {
                int start = ((Number) ((Map<String, Object>) o).get("startIndex")).intValue();
                if (start < 0 || start >= rec.samples.length) return fail(217, "typical wave out of range");
                typicals.add(start);
            }
            edits = (List<Map<String, Object>>) Json.parse(f.get("modifyWave"));
            for (Map<String, Object> edit : edits) {
                int index = ((Number) edit.get("index")).intValue();
                byte type = ((Number) edit.get("type")).byteValue();
                if (index < 0 || index >= rec.types.length || "NSVTFA".indexOf((char) type) < 0) {
                    return fail(217, "bad beat edit");
                }
            }
        } catch (RuntimeException e) {
            return fail(217, "bad parameters");
        }
        report.typicals.clear();
        report.typicals.addAll(typicals);
        for (Map<String, Object> edit : edits) {
            rec.types[((Number) edit.get("index")).intValue()] = ((Number) edit.get("type")).byteValue();
        }
        return ok(new LinkedHashMap<>());
    }

    private Object conclusionReport(Doctor doctor, Map<String, String> f, String base) {
        Report report = ownReport(doctor, f);
        if (report == null) return fail(221, "ECG does not exist");
        Patient p = patients.get(report.uid);
        Recording rec = report.recording();
        Doctor by = doctors.get(report.did);
        return ok(map("uuid", report.uuid, "uid", report.uid, "nickname", p.nickname, "face", p.face(base),
                "sex", p.sex, "age", p.age(), "case_history", p.caseHistory,
                "start_time", report.startTime(), "end_time", report.endTime(),
                "pulseSum", rec.beats(), "avg_heart", rec.avgHeart(), "min_heart", rec.minHeart(),
                "max_heart", rec.maxHeart(), "slowestHrtTime", rec.slowestIndex(), "fastestHrtTime", rec.fastestIndex(),
                "avg_rr", rec.avgRr(), "avg_qrs", Recording.QRS_MS, "avg_p", Recording.P_MS, "avg_pr", Recording.PR_MS,
                "avg_qt", Recording.QT_MS, "apb_num", rec.count('S'), "vpc_num", rec.count('V'),
                "tach_num", rec.countHeart(101, Integer.MAX_VALUE), "bra_num", rec.countHeart(1, 59),
                "dname", report.status == 2 && by != null ? by.nick : "", "analysis_time", report.analysisTime,
                "conclusion", report.conclusion, "critical_state", report.criticalState));
    }

    private Object submitConclusion(Doctor doctor, Map<String, String> f) {
        Report report = ownReport(doctor, f);
        if (report == null) return fail(221, "ECG does not exist");
        String conclusion = trim(f.get("conclusion"));
        if (conclusion.isEmpty()) return fail(203, "conclusion is required");
        report.conclusion = conclusion;
        report.criticalState = toInt(f.get("criticalState"), 0) == 1 ? 1 : 0;
        report.status = 2;
        report.did = doctor.did;
        report.analysisTime = format(new Date(), TIME);
        return ok("ok");
    }

    private Object conclusionTree(Map<String, String> f) {
        int parent = toInt(f.get("parentId"), 0);
        List<Object> rows = new ArrayList<>();
        for (Node node : tree) {
            if (node.parent == parent) rows.add(map("id", node.id, "content", node.content));
        }
        return ok(rows);
    }

    /* ------------------------------------------------------------------ helpers */

    private Doctor findDoctor(String username) {
        for (Doctor doctor : doctors.values()) {
            if (doctor.username.equals(username)) return doctor;
        }
        return null;
    }

    private void endSessions(Doctor doctor) {
        sessions.values().removeIf(did -> did == doctor.did);
    }

    private static <T> List<T> page(List<T> all, int page, int perpage) {
        int from = (Math.max(page, 1) - 1) * perpage;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + perpage));
    }

    private static Map<String, Object> pageInfo(int total, int perpage) {
        return map("totalpage", (total + perpage - 1) / perpage, "totalnum", total);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(trim(s));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }

    private static Date parse(String text, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
            format.setLenient(false);
            return format.parse(trim(text));
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /* ------------------------------------------------------------------ files */

    private byte[] zip(Report report, boolean full) {
        Recording rec = report.recording();
        Patient p = patients.get(report.uid);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            Map<String, byte[]> files = new LinkedHashMap<>();
            if (full) {
                files.put("filt_data.ecg", rec.filtData());
                files.put("config.xml", config(report, p).getBytes(StandardCharsets.UTF_8));
            }
            files.put("sport.sport", rec.sportFile());
            files.put("wave_chars.ann", rec.waveChars());
            files.put("beat_type.ann", rec.types.clone());
            files.put("period_arr.ann", rec.periods());
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(report.uuid + "/" + e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static String config(Report report, Patient p) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\" ?>\n<root>\n"
                + "  <description><version>1.0</version><device>H1</device></description>\n"
                + "  <manufactory><corporation>Heartbook</corporation><devicename>H1</devicename><devicmac>00:11:22:33:44:55</devicmac></manufactory>\n"
                + "  <userinfo><age>" + p.age() + "</age><height>" + p.height + "</height><phone>" + p.phone
                + "</phone><nickname>" + xml(p.nickname) + "</nickname><sex>" + p.sex + "</sex><weight>" + p.weight
                + "</weight></userinfo>\n"
                + "  <rawdata><blocksize>16</blocksize><measuretime>" + report.start / 1000 + "</measuretime><total>1</total>\n"
                + "    <ecg channel=\"1\"><item><itemname>ecg</itemname><datatotal>" + FS * SECONDS
                + "</datatotal><sampling>" + FS + "</sampling></item></ecg>\n"
                + "  </rawdata>\n</root>\n";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A small square PNG of one colour, for avatars.
     */
    private static byte[] png(int seed) {
        int size = 64;
        int rgb = 0x404040 | (seed & 0x7F7F7F);
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /* ------------------------------------------------------------------ model */

    static class Doctor {
        final int did;
        final String username;
        String password;
        String nick;
        String hospital;
        String department;
        String title;
        int age;
        boolean male = true;
        String deviceToken = "";
        String appVersion = "";
        final Set<Integer> patients = new LinkedHashSet<>();
        final List<Coin> coins = new ArrayList<>();

        Doctor(int did, String username, String password, String nick, String hospital, String department, String title) {
            this.did = did;
            this.username = username;
            this.password = password;
            this.nick = nick;
            this.hospital = hospital;
            this.department = department;
            this.title = title;
        }

        float money() {
            float sum = 0;
            for (Coin coin : coins) sum += coin.money;
            return sum;
        }
    }

    static class Coin {
        final String title;
        final float money;
        final String time;

        Coin(String title, float money, String time) {
            this.title = title;
            this.money = money;
            this.time = time;
        }
    }

    static class Patient {
        final int uid;
        final String phone;
        String nickname;
        int sex;
        String birthday;
        int height;
        int weight;
        String caseHistory;

        Patient(int uid, String phone, String nickname, int sex, String birthday, int height, int weight, String caseHistory) {
            this.uid = uid;
            this.phone = phone;
            this.nickname = nickname;
            this.sex = sex;
            this.birthday = birthday;
            this.height = height;
            this.weight = weight;
            this.caseHistory = caseHistory;
        }

        int age() {
            Date born = parse(birthday, DAY);
            if (born == null) return 0;
            Calendar b = Calendar.getInstance();
            b.setTime(born);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
            return age;
        }

        String face(String base) {
            return base + "face/p" + uid + ".png";
        }

        Map<String, Object> info(String base) {
            return map("uid", uid, "username", phone, "nickname", nickname, "face", face(base), "sex", sex,
                    "age", age(), "birthday", birthday, "height", height, "weight", weight, "case_history", caseHistory);
        }
    }

    static class Report {
        final String uuid;
        final int uid;
        final long start;
        int status = 1;
        int did;
        String conclusion = "";
        int criticalState;
        String analysisTime = "";
        final List<Integer> typicals = new ArrayList<>();
        private Recording recording;

        Report(String uuid, int uid, long start) {
            this.uuid = uuid;
            this.uid = uid;
            this.start = start;
        }

        String startTime() {
            return format(new Date(start), TIME);
        }

        String endTime() {
            return format(new Date(start + SECONDS * 1000L), TIME);
        }

        Recording recording() {
            if (recording == null) recording = new Recording(uuid.hashCode());
            return recording;
        }
    }

    static class Node {
        final int id;
        final int parent;
        final String content;

        Node(int id, int parent, String content) {
            this.id = id;
            this.parent = parent;
            this.content = content;
        }
    }

    static class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static class Release {
        final int versionCode;
        final String versionName;
        final String path;

        Release(int versionCode, String versionName, String path) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.path = path;
        }
    }

    /**
     * A synthetic one-channel recording at 500 Hz: beats of every type, one data-loss period, and
     * the device's annotation files (little-endian records).
     */
    static class Recording {
        // wave geometry of the synthetic beats, in ms
        static final int QRS_MS = 90;
        static final int P_MS = 100;
        static final int PR_MS = 200 - P_MS / 2 + 10;
        static final int QT_MS = 380;
        static final int LOSS_START = 15000;
        static final int LOSS_END = 16500;

        final short[] samples = new short[FS * SECONDS];
        final List<Integer> peaks = new ArrayList<>();
        final List<Integer> hrts = new ArrayList<>();
        byte[] types;
        final short[] sports = new short[SECONDS + 1];

        Recording(long seed) {
            Random rnd = new Random(seed);
            List<Byte> kinds = new ArrayList<>();
            int vEvery = 9 + rnd.nextInt(12);
            int sEvery = 11 + rnd.nextInt(14);
            int r = 200;
            int prev = -1;
            char type = 'N';
            for (int n = 1; r < samples.length - 300; n++) {
                if (r >= LOSS_START - 250 && r < LOSS_END + 250) {
                    r = LOSS_END + 250 + rnd.nextInt(100);
                    prev = -1;
                }
                peaks.add(r);
                kinds.add((byte) type);
                hrts.add(prev < 0 ? 72 : Math.round(30000f / (r - prev)));
                beat(r, type, rnd);
                prev = r;
                char next = n % vEvery == 0 ? 'V' : n % sEvery == 0 ? 'S' : n == 20 ? 'T' : n == 30 ? 'A' : n == 45 ? 'F' : 'N';
                double rr = 416 + rnd.nextGaussian() * 12;
                // a premature beat comes early, a V beat is followed by a compensatory pause, a long
                // pause comes before T
                double interval = next == 'V' || next == 'S' ? rr * 0.65 : next == 'T' ? rr * 2.2 : type == 'V' ? rr * 1.35 : rr;
                r += (int) interval;
                type = next;
            }
            types = new byte[kinds.size()];
            for (int i = 0; i < types.length; i++) types[i] = kinds.get(i);
            for (int i = 0; i < samples.length; i++) {
                if (i >= LOSS_START && i < LOSS_END) {
                    samples[i] = 0;
                    continue;
                }
                double v = samples[i] + 40 * Math.sin(2 * Math.PI * 0.25 * i / FS) + rnd.nextGaussian() * 8;
                samples[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
            }
            short[] poses = {0, 4, 2, 1, 5};
            for (int s = 0; s < sports.length; s++) sports[s] = poses[(s / 20 + (int) (seed & 1)) % poses.length];
        }

        private void beat(int r, char type, Random rnd) {
            if (type == 'V') {
                add(r, 0, 1600, 40);
                add(r, 300, -350, 50);
            } else {
                add(r, -200, 120, 25);
                add(r, -25, -120, 10);
                add(r, 0, 1200, 12);
                add(r, 25, -250, 10);
                add(r, 280, type == 'F' ? 300 + rnd.nextInt(400) : 300, 50);
            }
        }

        private void add(int r, int atMs, double amp, double sigmaMs) {
            int centre = r + atMs * FS / 1000;
            double sigma = sigmaMs * FS / 1000.0;
            int reach = (int) (sigma * 4);
            for (int i = Math.max(0, centre - reach); i < Math.min(samples.length, centre + reach); i++) {
                double d = (i - centre) / sigma;
                samples[i] += amp * Math.exp(-0.5 * d * d);
            }
        }

        int beats() {
            return peaks.size();
        }

        int count(char type) {
            int c = 0;
            for (byte t : types) if (t == type) c++;
            return c;
        }

        int countHeart(int min, int max) {
            int c = 0;
            for (int h : hrts) if (h >= min && h <= max) c++;
            return c;
        }

        /**
         * Premature beats, atrial and ventricular.
         */
        int irregular() {
            return count('S') + count('V');
        }

        /**
         * More than six premature beats a minute.
         */
        boolean abnormal() {
            return irregular() > 6 * SECONDS / 60;
        }

        int avgHeart() {
            long sum = 0;
            for (int h : hrts) sum += h;
            return hrts.isEmpty() ? 0 : (int) (sum / hrts.size());
        }

        private int extreme(boolean max) {
            int best = -1;
            for (int i = 0; i < hrts.size(); i++) {
                if (best < 0 || (max ? hrts.get(i) > hrts.get(best) : hrts.get(i) < hrts.get(best))) best = i;
            }
            return best;
        }

        int maxHeart() {
            return hrts.get(extreme(true));
        }

        int minHeart() {
            return hrts.get(extreme(false));
        }

        int fastestIndex() {
            return peaks.get(extreme(true));
        }

        int slowestIndex() {
            return peaks.get(extreme(false));
        }

        int avgRr() {
            long sum = 0;
            int c = 0;
            for (int i = 1; i < peaks.size(); i++) {
                int d = peaks.get(i) - peaks.get(i - 1);
                if (d < FS * 2) {
                    sum += d;
                    c++;
                }
            }
            return c == 0 ? 0 : (int) (sum * 1000 / c / FS);
        }

        byte[] filtData() {
            ByteBuffer b = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (short s : samples) b.putShort(s);
            return b.array();
        }

        byte[] sportFile() {
            ByteBuffer b = ByteBuffer.allocate(sports.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (short s : sports) b.putShort(s);
            return b.array();
        }

        byte[] waveChars() {
            ByteBuffer b = ByteBuffer.allocate(peaks.size() * 32).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < peaks.size(); i++) {
                int r = peaks.get(i);
                b.putInt(r).putShort(samples[r])
                        .putInt(r - 110).putShort(samples[r - 110])
                        .putInt(r + 200).putShort(samples[Math.min(samples.length - 1, r + 200)])
                        .putShort((short) (int) hrts.get(i));
                for (int k = 0; k < 6; k++) b.putShort((short) 0);
            }
            return b.array();
        }

        byte[] periods() {
            return ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(0).putInt(0).putInt(LOSS_START).putShort((short) 0).putInt(LOSS_END).putShort((short) 0)
                    .put((byte) 'M').array();
        }
    }

    /* ------------------------------------------------------------------ JSON */

    static final class Json {

        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(o, sb);
            return sb.toString();
        }

        @SuppressWarnings("unchecked")
        private static void write(Object o, StringBuilder sb) {
            if (o == null) {
                sb.append("null");
            } else if (o instanceof String) {
                sb.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            } else if (o instanceof Number || o instanceof Boolean) {
                sb.append(o);
            } else if (o instanceof Map) {
                sb.append('{');
                Iterator<Map.Entry<String, Object>> it = ((Map<String, Object>) o).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> e = it.next();
                    write(e.getKey(), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                    if (it.hasNext()) sb.append(',');
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                List<Object> list = (List<Object>) o;
                for (int i = 0; i < list.size(); i++) {
                    if (i > 0) sb.append(',');
                    write(list.get(i), sb);
                }
                sb.append(']');
            } else {
                throw new IllegalArgumentException("no JSON for " + o.getClass());
            }
        }

        static Object parse(String text) {
            int[] pos = {0};
            Object value = value(text, pos);
            skip(text, pos);
            if (pos[0] != text.length()) throw new IllegalArgumentException("trailing JSON");
            return value;
        }

        private static void skip(String s, int[] pos) {
            while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) pos[0]++;
        }

        private static Object value(String s, int[] pos) {
            skip(s, pos);
            char c = s.charAt(pos[0]);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos[0]++;
                skip(s, pos);
                if (s.charAt(pos[0]) == '}') {
                    pos[0]++;
                    return map;
                }
                while (true) {
                    skip(s, pos);
                    String key = (String) value(s, pos);
                    skip(s, pos);
                    expect(s, pos, ':');
                    map.put(key, value(s, pos));
                    skip(s, pos);
                    if (s.charAt(pos[0]) == ',') {
                        pos[0]++;
                    } else {
                        expect(s, pos, '}');
                        return map;
                    }
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos[0]++;
                skip(s, pos);
                if (s.charAt(pos[0]) == ']') {
                    pos[0]++;
                    return list;
                }
                while (true) {
                    list.add(value(s, pos));
                    skip(s, pos);
                    if (s.charAt(pos[0]) == ',') {
                        pos[0]++;
                    } else {
                        expect(s, pos, ']');
                        return list;
                    }
                }
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                pos[0]++;
                while (s.charAt(pos[0]) != '"') {
                    char ch = s.charAt(pos[0]++);
                    if (ch == '\\') {
                        char esc = s.charAt(pos[0]++);
                        switch (esc) {
                            case 'n': sb.append('\n'); break;
                            case 't': sb.append('\t'); break;
                            case 'r': sb.append('\r'); break;
                            case 'b': sb.append('\b'); break;
                            case 'f': sb.append('\f'); break;
                            case 'u':
                                sb.append((char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16));
                                pos[0] += 4;
                                break;
                            default: sb.append(esc);
                        }
                    } else {
                        sb.append(ch);
                    }
                }
                pos[0]++;
                return sb.toString();
            }
            int start = pos[0];
            while (pos[0] < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(pos[0])) < 0) pos[0]++;
            String word = s.substring(start, pos[0]);
            switch (word) {
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "null": return null;
                default: return Double.parseDouble(word);
            }
        }

        private static void expect(String s, int[] pos, char c) {
            if (s.charAt(pos[0]) != c) throw new IllegalArgumentException("expected " + c + " at " + pos[0]);
            pos[0]++;
        }
    }
}
