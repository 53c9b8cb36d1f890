/*
 * A stand-in replacement for the app's REST server, which can't be had, written from the app's
 * calls (ServerApi, BaseApi, the callbacks, ParseHelper and the beans). It checks passwords, issues
 * tokens, keeps what the app sends in memory (uploaded files in a temporary folder) and computes
 * every answer from that store, the seed (/server/seed.json) and the request.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class InspectionServer {
    private static final String API = "/api/safetyinspection/";
    private static final String RESOURCES = "/resources/";
    private static final String[] FOLDERS = {"SafetyInspect", "RectificationMeasures"};
    private static final String[] RESULT_NAMES = {"合格", "不合格", "无法检查"};
    private static final String[] ITEM_TEXTS = {"CategoryName", "Contents", "CheckPlace",
            "ProblemDesc", "TempMeasures", "RealScore"};
    private static final String[] RECT_TEXTS = {"RectificationProblemDesc", "RectificationMeasures",
            "RectificationTempMeasures", "Content", "RectificationDate", "RectificationDept",
            "Category", "RectificationLevel", "RectificationPeople", "RectificationPeopleName",
            "Executor", "ExpirationReminderDay", "ExpirationReminderFrequency", "Memo"};
    private static final Pattern DATE = Pattern.compile("(\\d{4})[/-](\\d{1,2})[/-](\\d{1,2})");

    private final JsonObject seed;
    private final File root;
    private final HttpServer http;
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final List<Inspection> inspections = new ArrayList<>();
    private long lastId;
    private long clock;

    /** A stored inspection: its header (C keys), its creator and its items in order. */
    private static class Inspection {
        long id;
        long createdBy;
        JsonObject head = new JsonObject();
        List<Item> items = new ArrayList<>();
    }

    /** An inspection item: its D keys, its photos (UF array) and its rectifications. */
    private static class Item {
        JsonObject d = new JsonObject();
        JsonArray files = new JsonArray();
        List<Rect> rects = new ArrayList<>();
    }

    /** A rectification: its R keys (without the derived attachmentBeforeData). */
    private static class Rect {
        JsonObject r = new JsonObject();
        Item item;
        Inspection inspection;
        long stamp;
    }

    private InspectionServer(int port) throws IOException {
        InputStream in = InspectionServer.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            throw new IllegalStateException("resource /server/seed.json not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        root = Files.createTempDirectory("inspection-server").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 and the given port (0 = any free port). */
    public static InspectionServer start(int port) throws IOException {
        return new InspectionServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Stops the server and deletes the uploaded files. */
    public void stop() {
        http.stop(0);
        try (Stream<Path> paths = Files.walk(root.toPath())) {
            paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // the temporary folder is left behind
        }
    }

    public static void main(String[] args) throws IOException {
        InspectionServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("127.0.0.1:" + server.getPort() + "/ehs-t");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase(Locale.ROOT);
            int api = lower.indexOf(API);
            int res = lower.indexOf(RESOURCES);
            if (api >= 0 && "POST".equals(ex.getRequestMethod())) {
                api(ex, path.substring(api + API.length()));
            } else if (res >= 0 && "GET".equals(ex.getRequestMethod())) {
                file(ex, path.substring(res + RESOURCES.length()));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private synchronized void api(HttpExchange ex, String endpoint) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String name = endpoint.toLowerCase(Locale.ROOT);
        if ("login".equals(name)) {
            JsonObject reply;
            try {
                reply = login(object(new String(body, StandardCharsets.UTF_8)));
            } catch (RuntimeException e) {
                reply = error(400, "用户名或密码错误");
            }
            send(ex, 200, "application/json; charset=UTF-8", reply.toString());
            return;
        }
        String token = query(ex.getRequestURI().getRawQuery(), "token");
        JsonObject user = token == null ? null : tokens.get(token);
        if (user == null) {
            send(ex, 401, "text/plain", "unknown token");
            return;
        }
        JsonObject reply;
        try {
            if ("saveuploadfile".equals(name)) {
                reply = upload(user, ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                reply = call(name, user, object(new String(body, StandardCharsets.UTF_8)));
            }
        } catch (RuntimeException e) {
            reply = error(400, "请求数据有误：" + e.getMessage());
        }
        if (reply == null) {
            send(ex, 404, "text/plain", "unknown endpoint " + endpoint);
            return;
        }
        reply.addProperty("token", token);
        send(ex, 200, "application/json; charset=UTF-8", reply.toString());
    }

    private JsonObject call(String name, JsonObject user, JsonObject body) {
        switch (name) {
            case "getcompositedata":
                return composite(user, body);
            case "getenterpriseconfig":
                JsonObject enterprise = enterprise(num(user, "EnterpriseId", 0));
                JsonObject config = new JsonObject();
                config.addProperty("ExpirationReminderDay", num(enterprise, "ExpirationReminderDay", 0));
                config.addProperty("ExpirationReminderFrequency", num(enterprise, "ExpirationReminderFrequency", 0));
                return ok(config);
            case "checksafetyinspectname":
                return checkName(user, body);
            case "safetyinspectapproval":
                return saveInspection(user, body, false);
            case "editsafetyinspect":
                return saveInspection(user, body, true);
            case "getsafetyinspectdata":
                return inspectionPage(user, body);
            case "getrectificationmeasuresdata":
                return rectPage(user, body);
            case "editrectificationmeasures":
                return editRect(user, body);
            default:
                return null;
        }
    }

    // ---- Login, reference data, config ----

    private JsonObject login(JsonObject body) {
        String name = str(body, "name");
        String password = str(body, "password");
        for (JsonObject u : seeded("users")) {
            if (name != null && !name.isEmpty() && name.equals(str(u, "Code"))
                    && password != null && password.equals(str(u, "Password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u);
                JsonObject data = new JsonObject();
                data.addProperty("Id", num(u, "Id", 0));
                data.addProperty("UserName", str(u, "Name"));
                data.addProperty("EnterpriseId", num(u, "EnterpriseId", 0));
                data.addProperty("EnterpriseName", str(enterprise(num(u, "EnterpriseId", 0)), "Name"));
                JsonObject reply = ok(data);
                reply.addProperty("token", token);
                return reply;
            }
        }
        return error(400, "用户名或密码错误");
    }

    private JsonObject composite(JsonObject user, JsonObject body) {
        long ent = num(user, "EnterpriseId", 0);
        JsonObject data = new JsonObject();
        String items = str(body, "items");
        for (String raw : (items == null ? "" : items).split(",")) {
            String key = raw.trim();
            switch (key.toLowerCase(Locale.ROOT)) {
                case "getsafetyinspecttemplate":
                    data.add(key, total(templates(ent, false)));
                    break;
                case "getsafetyinspectapprovalbykey":
                    data.add(key, templates(ent, true));
                    break;
                case "getcategorybaselist":
                    data.add(key, total(scopedArray("inspectionCategories", "EnterpriseId", ent)));
                    break;
                case "getrectificationmeasurescategorylist":
                    data.add(key, total(scopedArray("rectificationCategories", "EnterpriseId", ent)));
                    break;
                case "getenterpriseuserdata":
                    data.add(key, total(enterpriseUsers(ent)));
                    break;
                case "getenterpriseusergroupdata":
                    data.add(key, groups(ent));
                    break;
                case "getrectificationmeasurespersondata":
                    data.add(key, total(autoRect(ent)));
                    break;
                case "getcheckplacebaselist":
                    data.add(key, total(scopedArray("checkPlaces", "EnterpriseId", ent)));
                    break;
                default:
                    break;
            }
        }
        return ok(data);
    }

    /** Templates with at least one row: T objects, or A objects with their rows when withRows. */
    private JsonArray templates(long ent, boolean withRows) {
        JsonArray out = new JsonArray();
        for (JsonObject t : scoped("templates", "EnterpriseId", ent)) {
            JsonArray rows = t.getAsJsonArray("Rows");
            if (rows == null || rows.size() == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            if (!withRows) {
                o.addProperty("Id", num(t, "Id", 0));
                o.addProperty("TemplateName", str(t, "TemplateName"));
                o.addProperty("Freq", num(t, "Freq", 0));
                o.addProperty("FreqInterval", num(t, "FreqInterval", 0));
                out.add(o);
                continue;
            }
            o.addProperty("templateId", num(t, "Id", 0));
            o.addProperty("Name", str(t, "TemplateName"));
            o.addProperty("Freq", num(t, "Freq", 0));
            o.addProperty("FreqInterval", num(t, "FreqInterval", 0));
            o.addProperty("total", rows.size());
            JsonArray infos = new JsonArray();
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject();
                JsonObject info = new JsonObject();
                info.addProperty("EnterpriseId", ent);
                info.addProperty("Name", str(t, "TemplateName"));
                info.addProperty("TemplateId", num(t, "Id", 0));
                info.addProperty("CategoryId", num(row, "CategoryId", 0));
                info.addProperty("CategoryName", categoryName(ent, num(row, "CategoryId", 0)));
                info.addProperty("ContentId", num(row, "ContentId", 0));
                info.addProperty("Contents", str(row, "Contents"));
                String place = str(row, "CheckPlace");
                info.addProperty("CheckPlace", place == null ? "" : place);
                info.addProperty("RowSeq", i + 1);
                info.addProperty("Seq", i + 1);
                info.addProperty("Freq", num(t, "Freq", 0));
                info.addProperty("FreqInterval", num(t, "FreqInterval", 0));
                if (row.has("Score")) {
                    info.addProperty("Score", num(row, "Score", 0));
                }
                infos.add(info);
            }
            o.add("data", infos);
            out.add(o);
        }
        return out;
    }

    private String categoryName(long ent, long id) {
        for (JsonObject c : scoped("inspectionCategories", "EnterpriseId", ent)) {
            if (num(c, "Id", 0) == id) {
                return str(c, "CategoryName");
            }
        }
        return "";
    }

    private JsonArray enterpriseUsers(long ent) {
        JsonArray out = new JsonArray();
        for (JsonObject u : scoped("users", "EnterpriseId", ent)) {
            JsonObject o = new JsonObject();
            for (String key : new String[] {"Id", "Code", "Name", "Mobile", "Email", "EnterpriseId",
                    "UserType", "IsValid"}) {
                if (u.has(key)) {
                    o.add(key, u.get(key));
                }
            }
            out.add(o);
        }
        return out;
    }

    private JsonArray groups(long ent) {
        JsonArray out = new JsonArray();
        for (JsonObject g : scoped("userGroups", "enterpriseId", ent)) {
            JsonObject o = g.deepCopy();
            JsonArray members = new JsonArray();
            for (JsonObject u : scoped("users", "EnterpriseId", ent)) {
                JsonArray ids = u.getAsJsonArray("GroupIds");
                if (ids != null && ids.contains(new JsonPrimitive(num(g, "groupId", 0)))) {
                    JsonObject member = new JsonObject();
                    member.addProperty("userId", num(u, "Id", 0));
                    member.addProperty("userName", str(u, "Name"));
                    members.add(member);
                }
            }
            o.add("userList", members);
            out.add(o);
        }
        return out;
    }

    /** For each (item place, item contents) with rectifications: the people of the latest one. */
    private JsonArray autoRect(long ent) {
        Map<String, Rect> latest = new LinkedHashMap<>();
        for (Rect r : rects(ent)) {
            String place = str(r.item.d, "CheckPlace");
            String contents = str(r.item.d, "Contents");
            String ids = str(r.r, "RectificationPeople");
            String names = str(r.r, "RectificationPeopleName");
            if (isEmpty(place) || isEmpty(contents) || isEmpty(ids) || names == null
                    || !ids.matches("\\d+(;\\d+)*") || ids.split(";").length != names.split(";").length) {
                continue;
            }
            Rect old = latest.get(place + "\n" + contents);
            if (old == null || old.stamp < r.stamp) {
                latest.put(place + "\n" + contents, r);
            }
        }
        JsonArray out = new JsonArray();
        for (Rect r : latest.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("CheckPlace", str(r.item.d, "CheckPlace"));
            o.addProperty("Contents", str(r.item.d, "Contents"));
            o.addProperty("PersonIds", str(r.r, "RectificationPeople"));
            o.addProperty("PersonNames", str(r.r, "RectificationPeopleName"));
            out.add(o);
        }
        return out;
    }

    // ---- Inspections ----

    private JsonObject checkName(JsonObject user, JsonObject body) {
        String name = str(body, "safetyInspectName");
        String date = normalizeDate(str(body, "checkDt"));
        boolean taken = false;
        for (Inspection i : inspections) {
            taken |= sameEnterprise(i.head, user) && Objects.equals(name, str(i.head, "Name"))
                    && Objects.equals(date, str(i.head, "CheckDate"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", !taken);
        data.addProperty("msg", taken ? "该日期已存在同名检查表" : "");
        return ok(data);
    }

    private JsonObject saveInspection(JsonObject user, JsonObject body, boolean edit) {
        String name = str(body, "name");
        JsonArray list = array(body.get("data"));
        if (isEmpty(name) || list.size() == 0) {
            return error(400, "检查表名称和检查内容不能为空");
        }
        for (JsonElement e : list) {
            if (!e.isJsonObject()) {
                return error(400, "检查内容格式有误");
            }
        }
        long ent = num(user, "EnterpriseId", 0);
        String now = now();
        Inspection inspection = null;
        if (edit) {
            String guid = str(body, "Guid");
            for (Inspection i : inspections) {
                if (sameEnterprise(i.head, user) && Objects.equals(guid, str(i.head, "Guid"))) {
                    inspection = i;
                }
            }
            if (inspection == null) {
                return error(404, "检查记录不存在");
            }
        } else {
            inspection = new Inspection();
            inspection.id = ++lastId;
            inspection.createdBy = num(user, "Id", 0);
            inspection.head.addProperty("Guid", UUID.randomUUID().toString());
            inspection.head.addProperty("EnterpriseId", ent);
            inspection.head.addProperty("EnterpriseName", str(enterprise(ent), "Name"));
            inspection.head.addProperty("CreatedOn", now);
        }
        long templateId = num(body, "templateId", -1);
        JsonObject template = null;
        for (JsonObject t : scoped("templates", "EnterpriseId", ent)) {
            if (num(t, "Id", 0) == templateId && templateId > 0) {
                template = t;
            }
        }
        JsonObject head = inspection.head;
        head.addProperty("TemplateId", templateId);
        head.addProperty("TemplateName", template == null ? "" : str(template, "TemplateName"));
        head.addProperty("Name", name);
        set(head, "CheckDate", normalizeDate(str(body, "checkDT")));
        head.addProperty("Freq", num(body, "freq", 0));
        head.addProperty("FreqInterval", num(body, "freqInterval", 0));
        head.addProperty("ModifiedOn", now);

        List<Item> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JsonObject ci = list.get(i).getAsJsonObject();
            Item item = null;
            for (Item old : inspection.items) {
                if (Objects.equals(str(old.d, "Id"), str(ci, "Id"))) {
                    item = old;
                }
            }
            if (item == null) {
                item = new Item();
                item.d.addProperty("Id", String.valueOf(++lastId));
                item.d.addProperty("CreatedBy", num(user, "Id", 0));
                item.d.addProperty("CreatedOn", now);
            }
            fillItem(item, ci, head, i, user, now);
            List<Rect> rects = new ArrayList<>();
            for (JsonElement e : array(ci.get("RectificationMeasuresData"))) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject rm = e.getAsJsonObject();
                Rect rect = null;
                for (Rect old : item.rects) {
                    if (Objects.equals(str(old.r, "Id"), str(rm, "Id"))) {
                        rect = old;
                    }
                }
                if (rect == null) {
                    rect = new Rect();
                    rect.r.addProperty("Id", String.valueOf(++lastId));
                    rect.r.addProperty("EnterpriseId", ent);
                    rect.r.addProperty("CreatedBy", num(user, "Id", 0));
                    rect.r.addProperty("CreatedOn", now);
                }
                rect.item = item;
                rect.inspection = inspection;
                rect.r.addProperty("SafetyInspectId", inspection.id);
                fillRect(rect, rm, user, now);
                rects.add(rect);
            }
            item.rects = rects;
            items.add(item);
        }
        inspection.items = items;
        if (!edit) {
            inspections.add(inspection);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Guid", str(head, "Guid"));
        return ok(data);
    }

    private void fillItem(Item item, JsonObject ci, JsonObject head, int index, JsonObject user, String now) {
        JsonObject d = item.d;
        d.addProperty("Guid", str(head, "Guid"));
        d.addProperty("TemplateId", num(head, "TemplateId", -1));
        d.addProperty("Name", str(head, "Name"));
        set(d, "CheckDate", str(head, "CheckDate"));
        set(d, "Checker", str(ci, "CheckUser"));
        set(d, "CheckerName", str(ci, "CheckUser"));
        for (String key : ITEM_TEXTS) {
            set(d, key, str(ci, key));
        }
        d.addProperty("CategoryId", num(ci, "CategoryId", 0));
        d.addProperty("ContentId", num(ci, "ContentId", 0));
        long result = num(ci, "Result", 0);
        d.addProperty("Result", String.valueOf(result));
        d.addProperty("ResultName", result >= 0 && result < RESULT_NAMES.length ? RESULT_NAMES[(int) result] : "");
        if (ci.has("Score") && !ci.get("Score").isJsonNull()) {
            d.addProperty("Score", num(ci, "Score", 0));
        } else {
            d.remove("Score");
        }
        d.addProperty("RowSeq", num(ci, "RowSeq", 0) > 0 ? num(ci, "RowSeq", 0) : index + 1);
        d.addProperty("Seq", num(ci, "Seq", 0) > 0 ? num(ci, "Seq", 0) : index + 1);
        d.addProperty("Freq", num(head, "Freq", 0));
        d.addProperty("FreqInterval", num(head, "FreqInterval", 0));
        d.addProperty("EnterpriseId", num(head, "EnterpriseId", 0));
        d.addProperty("ModifiedBy", num(user, "Id", 0));
        d.addProperty("ModifiedOn", now);
        item.files = files(ci.get("attachmentData"));
    }

    private void fillRect(Rect rect, JsonObject src, JsonObject user, String now) {
        for (String key : RECT_TEXTS) {
            set(rect.r, key, str(src, key));
        }
        rect.r.addProperty("CategoryId", num(src, "CategoryId", 0));
        rect.r.addProperty("State", num(src, "State", 0));
        rect.r.add("attachmentData", files(src.get("attachmentData")));
        rect.r.addProperty("ModifiedBy", num(user, "Id", 0));
        rect.r.addProperty("ModifiedOn", now);
        rect.stamp = ++clock;
    }

    private JsonObject inspectionPage(JsonObject user, JsonObject body) {
        List<Inspection> rows = new ArrayList<>();
        for (Inspection i : inspections) {
            if (sameEnterprise(i.head, user) && i.createdBy == num(user, "Id", 0)) {
                rows.add(i);
            }
        }
        rows.sort(Comparator.comparing((Inspection i) -> dateOf(str(i.head, "CheckDate")))
                .thenComparingLong(i -> i.id).reversed());
        JsonArray out = new JsonArray();
        for (Inspection i : page(rows, body)) {
            JsonObject c = i.head.deepCopy();
            Set<String> places = new LinkedHashSet<>();
            Set<String> checkers = new LinkedHashSet<>();
            JsonArray details = new JsonArray();
            long score = 0;
            boolean scored = num(i.head, "TemplateId", -1) > 0;
            for (Item item : i.items) {
                addIfText(places, str(item.d, "CheckPlace"));
                addIfText(checkers, str(item.d, "Checker"));
                scored &= item.d.has("Score");
                score += num(item.d, "Score", 0);
                JsonObject d = item.d.deepCopy();
                d.addProperty("attachmentData", item.files.size() == 0 ? "" : item.files.toString());
                JsonArray rects = new JsonArray();
                for (Rect r : item.rects) {
                    rects.add(rectOut(r));
                }
                d.addProperty("RectificationMeasuresData", rects.toString());
                details.add(d);
            }
            c.addProperty("CheckPlace", String.join(";", places));
            c.addProperty("Checkers", String.join(";", checkers));
            if (scored) {
                c.addProperty("Score", String.valueOf(score));
            }
            JsonObject wrapper = new JsonObject();
            wrapper.add("data", details);
            c.addProperty("Details", wrapper.toString());
            out.add(c);
        }
        return ok(total(out, rows.size()));
    }

    // ---- Rectifications ----

    private JsonObject rectPage(JsonObject user, JsonObject body) {
        long uid = num(user, "Id", 0);
        List<Rect> rows = new ArrayList<>();
        for (Rect r : rects(num(user, "EnterpriseId", 0))) {
            String people = str(r.r, "RectificationPeople");
            if (r.inspection.createdBy == uid
                    || people != null && Arrays.asList(people.split(";")).contains(String.valueOf(uid))) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparingLong((Rect r) -> Long.parseLong(str(r.r, "Id"))).reversed());
        JsonArray out = new JsonArray();
        for (Rect r : page(rows, body)) {
            out.add(rectOut(r));
        }
        return ok(total(out, rows.size()));
    }

    private JsonObject editRect(JsonObject user, JsonObject body) {
        if (body.has("isNew") && body.get("isNew").getAsBoolean()) {
            return error(400, "不支持新建整改记录");
        }
        JsonElement raw = body.get("entity");
        JsonObject entity = raw != null && raw.isJsonObject() ? raw.getAsJsonObject() : object(str(body, "entity"));
        String id = str(entity, "Id");
        for (Rect r : rects(num(user, "EnterpriseId", 0))) {
            if (Objects.equals(id, str(r.r, "Id"))) {
                fillRect(r, entity, user, now());
                return ok(null);
            }
        }
        return error(404, "整改记录不存在");
    }

    private List<Rect> rects(long ent) {
        List<Rect> out = new ArrayList<>();
        for (Inspection i : inspections) {
            if (num(i.head, "EnterpriseId", 0) == ent) {
                for (Item item : i.items) {
                    out.addAll(item.rects);
                }
            }
        }
        return out;
    }

    private static JsonObject rectOut(Rect r) {
        JsonObject o = r.r.deepCopy();
        o.add("attachmentBeforeData", r.item.files.deepCopy());
        return o;
    }

    // ---- Files ----

    private JsonObject upload(JsonObject user, String contentType, byte[] body) throws IOException {
        String boundary = param(contentType, "boundary");
        if (boundary == null) {
            return error(400, "请以multipart/form-data上传文件");
        }
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String fileType = null;
        String fileName = null;
        byte[] content = null;
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] part = Arrays.copyOfRange(body, headEnd + 4, next);
            if ("FileType".equals(param(headers, "name"))) {
                fileType = new String(part, StandardCharsets.UTF_8).replace("\"", "").trim();
            } else if (param(headers, "filename") != null) {
                fileName = param(headers, "filename").replaceAll(".*[/\\\\]", "");
                content = part;
            }
            pos = next + 2;
        }
        int type = "1".equals(fileType) ? 1 : "2".equals(fileType) ? 2 : 0;
        if (content == null || isEmpty(fileName) || type == 0) {
            return error(400, "缺少文件或文件类型");
        }
        int dot = fileName.lastIndexOf('.');
        String extension = dot < 0 ? "" : fileName.substring(dot).toLowerCase(Locale.ROOT);
        String stored = UUID.randomUUID().toString().replace("-", "")
                + (extension.matches("\\.[a-z0-9]+") ? extension : "");
        File dir = new File(root, "Resources/" + FOLDERS[type - 1] + "/" + num(user, "EnterpriseId", 0));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Files.write(new File(dir, stored).toPath(), content);
        JsonObject data = new JsonObject();
        data.addProperty("fileName", fileName);
        data.addProperty("fileExtension", stored);
        return ok(data);
    }

    private void file(HttpExchange ex, String rest) throws IOException {
        String[] segments = rest.split("/");
        String folder = null;
        for (String f : FOLDERS) {
            if (segments.length == 3 && f.equalsIgnoreCase(segments[0])) {
                folder = f;
            }
        }
        File file = null;
        if (folder != null && segments[1].matches("\\d+") && !segments[2].startsWith(".")
                && !segments[2].contains("\\")) {
            file = new File(root, "Resources/" + folder + "/" + segments[1] + "/" + segments[2]);
        }
        if (file == null || !file.isFile()) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---- Helpers ----

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 200);
        o.addProperty("msg", "");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject total(JsonArray data) {
        return total(data, data.size());
    }

    private static JsonObject total(JsonArray data, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.add("data", data);
        return o;
    }

    /** Rows [(pageIndex-1)*pageSize, pageIndex*pageSize) of the list. */
    private static <T> List<T> page(List<T> rows, JsonObject body) {
        long index = Math.max(1, num(body, "pageIndex", 1));
        long size = num(body, "pageSize", 10) > 0 ? num(body, "pageSize", 10) : 10;
        long from = Math.min(rows.size(), (index - 1) * size);
        return rows.subList((int) from, (int) Math.min(rows.size(), from + size));
    }

    private List<JsonObject> seeded(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray array = seed.getAsJsonArray(key);
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private List<JsonObject> scoped(String key, String enterpriseKey, long ent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : seeded(key)) {
            if (num(o, enterpriseKey, 0) == ent) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonArray scopedArray(String key, String enterpriseKey, long ent) {
        JsonArray out = new JsonArray();
        for (JsonObject o : scoped(key, enterpriseKey, ent)) {
            out.add(o);
        }
        return out;
    }

    private JsonObject enterprise(long id) {
        for (JsonObject e : seeded("enterprises")) {
            if (num(e, "Id", 0) == id) {
                return e;
            }
        }
        return new JsonObject();
    }

    private static boolean sameEnterprise(JsonObject o, JsonObject user) {
        return num(o, "EnterpriseId", 0) == num(user, "EnterpriseId", 0);
    }

    /** Photos as UF objects whose Attachment and AttachmentFilename are never null. */
    private static JsonArray files(JsonElement e) {
        JsonArray out = new JsonArray();
        for (JsonElement f : array(e)) {
            if (f.isJsonObject()) {
                JsonObject uf = new JsonObject();
                String attachment = str(f.getAsJsonObject(), "Attachment");
                String fileName = str(f.getAsJsonObject(), "AttachmentFilename");
                uf.addProperty("Attachment", attachment == null ? "" : attachment);
                uf.addProperty("AttachmentFilename", fileName == null ? "" : fileName);
                set(uf, "UploadDate", str(f.getAsJsonObject(), "UploadDate"));
                out.add(uf);
            }
        }
        return out;
    }

    /** An array given as such or as JSON text; anything else is empty. */
    private static JsonArray array(JsonElement e) {
        if (e != null && e.isJsonPrimitive()) {
            e = JsonParser.parseString(e.getAsString());
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject object(String text) {
        JsonElement e = JsonParser.parseString(text == null || text.trim().isEmpty() ? "{}" : text);
        if (!e.isJsonObject()) {
            throw new IllegalArgumentException("JSON object expected");
        }
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject o, String key, long def) {
        String s = str(o, key);
        try {
            return s == null ? def : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void set(JsonObject o, String key, String value) {
        if (value == null) {
            o.remove(key);
        } else {
            o.addProperty(key, value);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void addIfText(Set<String> set, String s) {
        if (!isEmpty(s)) {
            set.add(s);
        }
    }

    /** yyyy/M/d (the app's CommonUtil.formatDate) for any y-m-d date with or without time. */
    private static String normalizeDate(String s) {
        Matcher m = s == null ? null : DATE.matcher(s);
        if (m == null || !m.find()) {
            return s == null ? null : s.trim();
        }
        return Integer.parseInt(m.group(1)) + "/" + Integer.parseInt(m.group(2)) + "/" + Integer.parseInt(m.group(3));
    }

    private static LocalDate dateOf(String s) {
        Matcher m = s == null ? null : DATE.matcher(s);
        try {
            return m != null && m.find() ? LocalDate.of(Integer.parseInt(m.group(1)),
                    Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : LocalDate.MIN;
        } catch (RuntimeException e) {
            return LocalDate.MIN;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String param(String header, String key) {
        if (header == null) {
            return null;
        }
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "\\s*=\\s*(\"([^\"]*)\"|[^;\\s]*)",
                Pattern.CASE_INSENSITIVE).matcher(header);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(1)) : null;
    }

    private static String query(String rawQuery, String key) throws IOException {
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && key.equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
