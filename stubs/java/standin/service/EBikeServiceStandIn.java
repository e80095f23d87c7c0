/*
 * Stand-in for the e-bike service, which can't be reached: a small HTTP server on 127.0.0.1.
 * POST /api takes a request's JSON (its "action", "token" and fields) and answers
 * {"code":0,"msg":"…","data":…}, computed from the request and the state in StandInModel
 * (seeded from standin/seed.json). Codes: 1 refused with a message, 133 nothing found nearby,
 * 401 not logged in or token invalid. GET /files/… serves the parks' pictures and uploaded files.
 * Pushes wait per user for the push client's long poll ("user.push.poll").
 */
package standin.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static standin.service.StandInModel.OVER;
import static standin.service.StandInModel.PAUSED;
import static standin.service.StandInModel.RIDING;
import static standin.service.StandInModel.distance;
import static standin.service.StandInModel.num;

public class EBikeServiceStandIn {

    static final int CODE_FAILED = 1;
    static final int CODE_NOTHING_NEAR = 133;
    static final int CODE_TOKEN_INVALID = 401;
    /** Push types (extra "type" of the socket kit's broadcast). */
    public static final String PUSH_PAUSE = "ev_ride_pause";
    public static final String PUSH_RESUME = "ev_ride_resume";
    public static final String PUSH_CAN_PARK = "ev_ride_can_park";
    public static final String PUSH_LOCK = "ev_ride_lock";

    /** The actions of the app's plain ApiRequests, answered with or without a token; the others need one. */
    private static final List<String> PUBLIC_ACTIONS = Arrays.asList("user.login", "user.ev.ride.parkModel",
            "user.ev.ride.evBikePortionConfig", "user.ev.ride.userPriceModel", "user.ev.ride.nearLayBys",
            "user.ev.ride.getBikesByLoction", "user.ev.ride.nearParks", "user.ev.ride.cityServiceAreas",
            "user.ev.ride.parkDetail", "user.ev.ride.bikeDetail", "user.ev.ride.searchPark");

    private final ObjectMapper mapper = new ObjectMapper();
    private final StandInModel model = new StandInModel();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor();
    private final HttpServer http;
    private final String baseUrl;
    private int counter;

    private EBikeServiceStandIn(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/api", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answerApi(exchange);
            }
        });
        http.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] file;
                String name = exchange.getRequestURI().getPath().substring("/files/".length());
                synchronized (model) {
                    file = model.files.get(name);
                }
                String type = URLConnection.guessContentTypeFromName(name);
                send(exchange, file == null ? 404 : 200, type != null ? type : "application/octet-stream",
                        file == null ? new byte[0] : file);
            }
        });
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Starts the service on the port (0: any free port).
     */
    public static EBikeServiceStandIn start(int port) throws IOException {
        return new EBikeServiceStandIn(port);
    }

    /** The address to give the app's service setting. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        later.shutdownNow();
        pool.shutdownNow();
    }

    /** Sets how the city's bikes are parked: 1 at parks, 2 in lay-bys. */
    public void setParkModel(int parkModel) {
        synchronized (model) {
            model.city.put("parkModel", parkModel);
        }
    }

    private void answerApi(HttpExchange exchange) throws IOException {
        Map<String, Object> answer;
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> request = mapper.readValue(StandInModel.read(exchange.getRequestBody()), Map.class);
            answer = answer(request);
        } catch (InterruptedException e) {
            return;
        } catch (Exception e) {
            answer = fail(CODE_FAILED, "请求有误");
        }
        send(exchange, 200, "application/json; charset=utf-8", mapper.writeValueAsBytes(answer));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Map<String, Object> answer(Map<String, Object> req) throws Exception {
        String action = str(req, "action");
        synchronized (model) {
            String phone = null;
            if (!PUBLIC_ACTIONS.contains(action)) {
                String token = str(req, "token");
                if (token.isEmpty()) {
                    return fail(CODE_TOKEN_INVALID, "请先登录");
                }
                phone = model.tokens.get(token);
                if (phone == null) {
                    return fail(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
                }
            }
            return route(action, req, phone);
        }
    }

    private Map<String, Object> route(String action, Map<String, Object> req, String phone) throws Exception {
        switch (action) {
            case "user.login":
                return login(str(req, "phone"));
            case "user.push.poll":
                return poll(phone);
            case "user.ev.ride.parkModel":
                return served(req) ? ok(map("model", model.city.get("parkModel"))) : notServed();
            case "user.ev.ride.userPriceModel":
                return served(req) ? ok(model.city.get("priceModel")) : notServed();
            case "user.ev.ride.evBikePortionConfig":
                return served(req) ? ok(uiConfig()) : notServed();
            case "user.ev.ride.cityServiceAreas":
                return served(req) ? ok(map("serviceArea", model.city.get("serviceAreas"),
                        "edgeServiceMsg", model.city.get("edgeServiceMsg"), "subheadMsg", model.city.get("subheadMsg"),
                        "distance", model.city.get("edgeDistance"))) : notServed();
            case "user.ev.ride.getBikesByLoction":
                return nearBikes(num(req.get("lat")), num(req.get("lng")));
            case "user.ev.ride.nearParks":
                return nearParks(num(req.get("lat")), num(req.get("lng")), radius(req, 2000));
            case "user.ev.ride.parkDetail":
                Map<String, Object> park = model.park(str(req, "parkGuid"));
                return park == null ? fail(CODE_FAILED, "停车点不存在") : ok(parkDetail(park));
            case "user.ev.ride.searchPark":
                return served(req) ? searchPark(str(req, "keyword").toLowerCase()) : notServed();
            case "user.ev.ride.nearLayBys":
                return nearLayBys(num(req.get("lat")), num(req.get("lng")), radius(req, 1000),
                        Boolean.TRUE.equals(req.get("needNearest")));
            case "user.ev.ride.bikeDetail":
                Map<String, Object> bike = model.bike(str(req, "bikeNo"));
                return bike == null ? fail(CODE_FAILED, "车辆不存在")
                        : ok(map("energry", bike.get("energy"), "kilometre", bike.get("kilometre")));
            case "user.ev.ride.parkRequest":
                return applyPark(req, phone);
            case "user.ev.ride.canRide":
                return ok(canRide(phone, str(req, "bikeNo")));
            case "user.ev.ride.unlock":
                return unlock(phone, req);
            case "user.ev.ride.current":
                Map<String, Object> current = model.currentRide(phone);
                return ok(current == null ? null : rideCheck(current));
            case "user.ev.ride.pause":
            case "user.ev.ride.resume":
            case "user.ev.ride.canParkBike":
            case "user.ev.ride.parkBike":
            case "user.ev.ride.forceParkBike":
                return rideAction(action, phone, req);
            case "user.ev.ride.report":
                return report(phone, str(req, "orderGuid"));
            case "user.ev.ride.location":
                Map<String, Object> riding = model.currentRide(phone);
                if (riding != null && num(riding.get("status")) != OVER) {
                    ((List<Object>) riding.get("path")).add(map("lat", num(req.get("lat")), "lng", num(req.get("lng"))));
                }
                return ok(null);
            case "user.ev.ride.history":
                return ok(map("orderList", history(phone, (int) num(req.get("direction")),
                        (long) num(req.get("referenceTime")), (int) num(req.get("limit")))));
            case "user.ev.ride.detail":
                Map<String, Object> ride = model.rides.get(str(req, "orderGuid"));
                return ride == null || !ride.get("phone").equals(phone) ? fail(CODE_FAILED, "行程不存在") : ok(rideDetail(ride));
            case "user.ev.checkBlackUser":
                return ok(map("blackUser", model.user(phone).get("blackUser")));
            case "user.funds.info":
                Map<String, Object> user = model.user(phone);
                return ok(map("deposit", user.get("deposit"), "inFreeDeptType", user.get("inFreeDeptType")));
            case "user.ev.ride.unpaidOrder":
                return ok(model.user(phone).get("lastOrder"));
            case "user.file.upload":
                return upload(str(req, "fileName"), str(req, "content"));
            case "cytavel.marketing.getRedPacketActivityStatus":
                return ok(map("acceptTitle", model.redPacket.get("acceptTitle"), "activityStatus", redPacketStatus(),
                        "awardStatus", model.user(phone).containsKey("redPacket") ? 1 : 0));
            case "cytavel.marketing.getRedPacketAward":
                return ok(redPacketAward(phone));
            case "user.collect.card.canGetCard":
                boolean card = ((List<?>) model.collectCard.get("bikeNos")).contains(str(req, "bikeNo"));
                return ok(map("activityId", model.collectCard.get("activityId"), "status", card));
            default:
                return fail(CODE_FAILED, "未知的请求");
        }
    }

    private Map<String, Object> login(String phone) {
        if (!phone.matches("\\d{11}")) {
            return fail(CODE_FAILED, "请输入正确的手机号");
        }
        model.user(phone);
        String token = "tk" + UUID.randomUUID().toString().replace("-", "");
        model.tokens.put(token, phone);
        return ok(map("phone", phone, "token", token));
    }

    /** Waits a while for the user's pushes and hands them all over. */
    private Map<String, Object> poll(String phone) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        List<Map<String, Object>> queue;
        while ((queue = model.pushes.remove(phone)) == null && System.currentTimeMillis() < end) {
            model.wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return ok(queue == null ? new ArrayList<>() : queue);
    }

    private boolean served(Map<String, Object> req) {
        String cityCode = str(req, "cityCode");
        return cityCode.isEmpty() || cityCode.equals(model.city.get("cityCode"));
    }

    private Map<String, Object> notServed() {
        return fail(CODE_FAILED, "当前城市暂未开通电单车服务");
    }

    private Map<String, Object> uiConfig() {
        Map<String, Object> config = new HashMap<>((Map<String, Object>) model.city.get("uiConfig"));
        Map<?, ?> price = (Map<?, ?>) model.city.get("priceModel");
        config.put("priceModel", map("unitPrice", price.get("unitPrice"), "unitTime", String.valueOf(price.get("unitTime"))));
        return config;
    }

    private Map<String, Object> nearBikes(double lat, double lng) {
        List<Map<String, Object>> bikes = nearestFirst(model.freeBikes(lat, lng, 1500), lat, lng);
        if (bikes.isEmpty()) {
            return fail(CODE_NOTHING_NEAR, "附近暂无可用车辆");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> bike : bikes) {
            list.add(map("bikeNo", bike.get("bikeNo"), "lat", String.valueOf(bike.get("lat")), "lng", String.valueOf(bike.get("lng"))));
        }
        return ok(map("bikes", list));
    }

    private Map<String, Object> nearParks(double lat, double lng, double radius) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> park : model.parks) {
            if (distance(lat, lng, park) <= radius) {
                list.add(park);
            }
        }
        if (list.isEmpty()) {
            return fail(CODE_NOTHING_NEAR, "附近暂无停车点");
        }
        List<Map<String, Object>> parks = new ArrayList<>();
        for (Map<String, Object> park : nearestFirst(list, lat, lng)) {
            parks.add(map("parkGuid", park.get("guid"), "parkName", park.get("name"), "lat", park.get("lat"),
                    "lng", park.get("lng"), "iconType", park.get("iconType"), "bikeType", 2, "images", images(park),
                    "thumbnail", thumbnail(park), "coverageRange", park.get("coverageRange"), "bikeCount", parkBikes(park).size()));
        }
        return ok(parks);
    }

    private List<Map<String, Object>> parkBikes(Map<String, Object> park) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> bike : model.freeBikes(num(park.get("lat")), num(park.get("lng")), num(park.get("radius")))) {
            list.add(map("bikeNo", bike.get("bikeNo"), "lat", String.valueOf(bike.get("lat")), "lng", String.valueOf(bike.get("lng"))));
        }
        return list;
    }

    private Map<String, Object> parkDetail(Map<String, Object> park) {
        Map<?, ?> price = (Map<?, ?>) model.city.get("priceModel");
        return map("parkName", park.get("name"), "bikes", parkBikes(park), "iconType", park.get("iconType"),
                "images", images(park), "thumbnail", thumbnail(park), "radius", park.get("radius"),
                "price", price.get("unitPrice") + "元/" + price.get("unitTime") + "分钟");
    }

    /** The addresses of a park's pictures, served under /files/; a lay-by has none. */
    private List<String> images(Map<String, Object> spot) {
        List<String> urls = new ArrayList<>();
        for (Object name : spot.containsKey("images") ? (List<?>) spot.get("images") : Collections.emptyList()) {
            urls.add(baseUrl + "/files/" + name);
        }
        return urls;
    }

    private String thumbnail(Map<String, Object> spot) {
        List<String> images = images(spot);
        return images.isEmpty() ? "" : images.get(0);
    }

    private Map<String, Object> searchPark(String keyword) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> park : model.parks) {
            if (!keyword.isEmpty() && (park.get("name") + " " + park.get("address")).toLowerCase().contains(keyword)) {
                found.add(map("guid", park.get("guid"), "name", park.get("name"), "address", park.get("address"),
                        "lat", park.get("lat"), "lng", park.get("lng")));
            }
        }
        return ok(found);
    }

    private Map<String, Object> nearLayBys(double lat, double lng, double radius, boolean needNearest) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> layby : model.laybys) {
            Map<String, Object> point = StandInModel.nearestPoint(lat, lng, (List<?>) layby.get("locations"));
            all.add(map("id", layby.get("id"), "name", layby.get("name"), "locations", layby.get("locations"),
                    "nearestPoint", point, "distance", (int) Math.round(distance(lat, lng, point)), "nearest", false));
        }
        Collections.sort(all, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(num(a.get("distance")), num(b.get("distance")));
            }
        });
        // The nearest lay-by beyond the radius is named only for a point inside the service area.
        needNearest &= inServiceArea(lat, lng);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> layby : all) {
            if (num(layby.get("distance")) <= radius || (needNearest && list.isEmpty())) {
                layby.put("nearest", needNearest && list.isEmpty());
                list.add(layby);
            }
        }
        return list.isEmpty() ? fail(CODE_NOTHING_NEAR, "附近暂无停车带") : ok(list);
    }

    private Map<String, Object> applyPark(Map<String, Object> req, String phone) {
        double lat = num(req.get("parkLat")), lng = num(req.get("parkLng"));
        if (str(req, "address").isEmpty() || lat == 0 || lng == 0) {
            return fail(CODE_FAILED, "请选择停车地点");
        }
        for (Map<String, Object> park : model.parks) {
            if (distance(lat, lng, park) <= radius(req, 200)) {
                return fail(CODE_FAILED, "附近已有停车点：" + park.get("name"));
            }
        }
        Map<String, Object> user = model.user(phone);
        if (!user.containsKey("applications")) {
            user.put("applications", new ArrayList<>());
        }
        ((List<Object>) user.get("applications")).add(req);
        return ok(null);
    }

    /** Whether the user may ride the bike: result, cause and causeType as RideCreateResult. */
    private Map<String, Object> canRide(String phone, String bikeNo) {
        Map<String, Object> bike = model.bike(bikeNo);
        Map<String, Object> current = model.currentRide(phone);
        String cause = null;
        int causeType = 0;
        if (current != null && num(current.get("status")) != OVER) {
            cause = "您有进行中的行程";
            causeType = 3;
        } else if (model.user(phone).get("lastOrder") != null) {
            cause = "您有未支付的订单，请先支付";
            causeType = 4;
        } else if (bike == null) {
            cause = "车辆不存在，请核对车辆编号";
            causeType = 1;
        } else if (model.inUse(bikeNo)) {
            cause = "车辆正在使用中";
            causeType = 2;
        } else if (num(bike.get("energy")) < 10) {
            cause = "车辆电量不足，请换一辆车";
            causeType = 5;
        }
        return map("result", cause == null, "cause", cause, "causeType", causeType,
                "energry", bike == null ? 0 : bike.get("energy"), "kilometre", bike == null ? 0 : bike.get("kilometre"));
    }

    private Map<String, Object> unlock(String phone, Map<String, Object> req) {
        String bikeNo = str(req, "bikeNo");
        Map<String, Object> result = canRide(phone, bikeNo);
        if (Boolean.TRUE.equals(result.get("result"))) {
            Map<String, Object> current = model.currentRide(phone);
            if (current != null) {
                current.put("reported", true);
            }
            Map<String, Object> bike = model.bike(bikeNo);
            double lat = num(req.get("lat")), lng = num(req.get("lng"));
            List<Object> path = new ArrayList<>();
            path.add(lat == 0 ? map("lat", bike.get("lat"), "lng", bike.get("lng")) : map("lat", lat, "lng", lng));
            String orderGuid = "EV" + System.currentTimeMillis() + (++counter);
            long now = System.currentTimeMillis();
            model.rides.put(orderGuid, map("orderGuid", orderGuid, "phone", phone, "bikeNo", bikeNo, "createTime", now,
                    "endTime", 0L, "status", RIDING, "path", path, "fee", 0, "couponDiscount", "", "reported", false));
            result.put("rideId", orderGuid);
            result.put("createTime", now);
        }
        return ok(result);
    }

    /** Pause, resume, can-park, park and force-park: accepted at once, their result pushed. */
    private Map<String, Object> rideAction(String action, String phone, Map<String, Object> req) throws Exception {
        Map<String, Object> ride = model.currentRide(phone);
        if (ride == null || num(ride.get("status")) == OVER) {
            return fail(CODE_FAILED, "当前没有进行中的行程");
        }
        List<Object> path = (List<Object>) ride.get("path");
        double lat = num(req.get("lat")), lng = num(req.get("lng"));
        if (lat != 0 || lng != 0) {
            path.add(map("lat", lat, "lng", lng));
        }
        Map<?, ?> at = (Map<?, ?>) path.get(path.size() - 1);
        lat = num(at.get("lat"));
        lng = num(at.get("lng"));
        Map<String, Object> bike = model.bike((String) ride.get("bikeNo"));
        bike.put("lat", lat);
        bike.put("lng", lng);
        int status = (int) num(ride.get("status"));
        Map<String, Object> canPark = canPark(lat, lng, ride);
        switch (action) {
            case "user.ev.ride.pause":
                ride.put("status", PAUSED);
                push(phone, PUSH_PAUSE, map("type", PUSH_PAUSE, "body",
                        map("status", status == RIDING, "msg", status == RIDING ? "临时锁车成功" : "车辆已临时锁车")));
                break;
            case "user.ev.ride.resume":
                ride.put("status", RIDING);
                push(phone, PUSH_RESUME, map("type", PUSH_RESUME, "body",
                        map("status", status == PAUSED, "msg", status == PAUSED ? "开锁成功" : "车辆未临时锁车")));
                break;
            case "user.ev.ride.canParkBike":
                push(phone, PUSH_CAN_PARK, canPark);
                break;
            default:
                boolean force = action.equals("user.ev.ride.forceParkBike");
                boolean parked = force || num(canPark.get("code")) == 0;
                if (parked) {
                    ride.put("fee", force && !freeForcePark(ride) ? num(model.city.get("dispatchFee")) : 0);
                    ride.put("status", OVER);
                    ride.put("endTime", System.currentTimeMillis());
                } else {
                    ride.put("closeFails", num(ride.get("closeFails")) + 1);
                }
                push(phone, PUSH_LOCK, map("type", PUSH_LOCK, "body", map("status", parked ? 2 : 4,
                        "timestamp", System.currentTimeMillis(), "msg", parked ? "还车成功" : "请将车辆停入停车点后再还车")));
        }
        return ok(null);
    }

    /**
     * Whether the bike may be parked at the point, as RideCanParkMessage: 0 inside the nearest
     * park's radius (in lay-by mode: the nearest lay-by's), -2 one within 500 m, -3 within 2 km,
     * else -1 (force return inside the service area, free while the user has free ones left, else
     * for the dispatch fee). After a lock that failed to close on the ride, the service asks for a
     * force lock (forceParkBike 1).
     */
    private Map<String, Object> canPark(double lat, double lng, Map<String, Object> ride) {
        List<Map<String, Object>> spots = new ArrayList<>();
        if (num(model.city.get("parkModel")) == 2) {
            for (Map<String, Object> layby : model.laybys) {
                Map<String, Object> point = StandInModel.nearestPoint(lat, lng, (List<?>) layby.get("locations"));
                point.put("name", layby.get("name"));
                point.put("radius", model.city.get("laybyRadius"));
                spots.add(point);
            }
        } else {
            spots.addAll(model.parks);
        }
        Map<String, Object> park = nearestFirst(spots, lat, lng).get(0);
        double d = distance(lat, lng, park);
        int code = d <= num(park.get("radius")) ? 0 : d <= 500 ? -2 : d <= 2000 ? -3 : -1;
        boolean inArea = inServiceArea(lat, lng);
        return map("code", code, "status", code == 0, "lat", park.get("lat"), "lng", park.get("lng"),
                "bikeLat", lat, "bikeLng", lng, "radius", park.get("radius"), "thumbnail", thumbnail(park),
                "address", park.get("address"), "name", park.get("name"), "canForceReturn", code == -1 && inArea,
                "free", num(model.user((String) ride.get("phone")).get("freeForceParks")) > 0,
                "price", model.city.get("dispatchFee"), "constParkDistance", Math.round(d),
                "forceParkBike", num(ride.get("closeFails")) > 0 ? 1 : 0);
    }

    /**
     * A force lock the service asked for is free; another forced return is free while the user
     * has a free one left, and uses it up.
     */
    private boolean freeForcePark(Map<String, Object> ride) {
        if (num(ride.get("closeFails")) > 0) {
            return true;
        }
        Map<String, Object> user = model.user((String) ride.get("phone"));
        double left = num(user.get("freeForceParks"));
        if (left > 0) {
            user.put("freeForceParks", left - 1);
        }
        return left > 0;
    }

    private boolean inServiceArea(double lat, double lng) {
        boolean inArea = false;
        for (Object area : (List<?>) model.city.get("serviceAreas")) {
            inArea |= StandInModel.inside(lat, lng, (String) ((Map<?, ?>) area).get("coverageRange"));
        }
        return inArea;
    }

    private void push(final String phone, final String type, Object message) throws Exception {
        final String json = mapper.writeValueAsString(message);
        later.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (model) {
                    model.schedulePush(phone, type, json);
                }
            }
        }, 300, TimeUnit.MILLISECONDS);
    }

    private Map<String, Object> report(String phone, String orderGuid) {
        Map<String, Object> ride = model.rides.get(orderGuid);
        if (ride == null || !ride.get("phone").equals(phone)) {
            return fail(CODE_FAILED, "行程不存在");
        }
        if (num(ride.get("status")) != OVER) {
            return fail(CODE_FAILED, "行程未结束");
        }
        ride.put("reported", true);
        return ok(rideCheck(ride));
    }

    /** The ride as RideCheck. */
    private Map<String, Object> rideCheck(Map<String, Object> ride) {
        Map<String, Object> bike = model.bike((String) ride.get("bikeNo"));
        return map("orderGuid", ride.get("orderGuid"), "bikeNo", ride.get("bikeNo"), "createTime", ride.get("createTime"),
                "evBikeStatus", ride.get("status"), "rideTime", model.minutes(ride),
                "rideConst", Math.round(model.cost(ride) * 100) / 100.0,
                "energy", Math.max(0, (long) num(bike.get("energy")) - model.minutes(ride) / 5),
                "enableReportFaultLimitTime", 300, "insuranceText", "本次骑行含意外保险",
                "insuranceUrl", baseUrl + "/h5/insurance?orderGuid=" + ride.get("orderGuid"),
                "hasOverdue", model.user((String) ride.get("phone")).get("lastOrder") != null);
    }

    /** The user's finished rides, newest first; direction 1 gives those older than the reference time. */
    private List<Map<String, Object>> history(String phone, int direction, long referenceTime, int limit) {
        List<Map<String, Object>> rides = new ArrayList<>();
        for (Map<String, Object> ride : model.rides.values()) {
            if (ride.get("phone").equals(phone) && num(ride.get("status")) == OVER
                    && (direction != 1 || referenceTime <= 0 || num(ride.get("createTime")) < referenceTime)) {
                rides.add(ride);
            }
        }
        Collections.sort(rides, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(num(b.get("createTime")), num(a.get("createTime")));
            }
        });
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> ride : rides.subList(0, Math.min(rides.size(), limit > 0 ? limit : 20))) {
            long seconds = ((long) num(ride.get("endTime")) - (long) num(ride.get("createTime"))) / 1000;
            page.add(map("orderGuid", ride.get("orderGuid"), "createTime", (long) num(ride.get("createTime")),
                    "rideTimeInSeconds", seconds, "rideTime", model.minutes(ride), "bikeNo", ride.get("bikeNo"),
                    "rideCost", String.format("%.2f", model.cost(ride)), "couponDiscount", ride.get("couponDiscount"),
                    "eableFaultReport", System.currentTimeMillis() - num(ride.get("endTime")) < 7 * 86400000L));
        }
        return page;
    }

    /** The ride as RideTotalDetail: summary, path and share texts. */
    private Map<String, Object> rideDetail(Map<String, Object> ride) {
        List<?> path = (List<?>) ride.get("path");
        Map<?, ?> start = (Map<?, ?>) path.get(0);
        Map<?, ?> end = (Map<?, ?>) path.get(path.size() - 1);
        double km = model.length(ride) / 1000;
        String phone = (String) ride.get("phone");
        Map<String, Object> detail = map("bikeNo", ride.get("bikeNo"), "rideTime", String.valueOf(model.minutes(ride)),
                "rideDistance", String.valueOf(Math.round(km * 1000)), "calories", String.format("%.1f", km * 40),
                "carbonEmissionSaving", String.format("%.2f", km * 0.15), "headPortrait", "",
                "mobilePhone", phone.substring(0, 3) + "****" + phone.substring(7),
                "startPointLat", String.valueOf(start.get("lat")), "startPointLng", String.valueOf(start.get("lng")),
                "endPointLat", String.valueOf(end.get("lat")), "endPointLng", String.valueOf(end.get("lng")),
                "insuranceText", "本次骑行含意外保险", "insuranceUrl", baseUrl + "/h5/insurance?orderGuid=" + ride.get("orderGuid"),
                "path", path);
        return map("detail", detail, "shareContent", map("backgroundImg", "", "title", "我的电单车骑行",
                "desc", String.format("我骑电单车行驶了%.1f公里", km),
                "shareUrl", baseUrl + "/h5/share?orderGuid=" + ride.get("orderGuid")));
    }

    private int redPacketStatus() {
        long now = System.currentTimeMillis();
        return now < num(model.redPacket.get("startTime")) ? 0 : now > num(model.redPacket.get("endTime")) ? 2 : 1;
    }

    private Map<String, Object> redPacketAward(String phone) {
        Map<String, Object> user = model.user(phone);
        if (redPacketStatus() != 1 || user.containsKey("redPacket")) {
            return map("getAwardStatus", 1, "finishTitle", redPacketStatus() != 1 ? "活动已结束" : "您已领取过红包");
        }
        user.put("redPacket", true);
        return map("getAwardStatus", 0, "finishTitle", model.redPacket.get("finishTitle"),
                "couponName", model.redPacket.get("couponName"), "couponValue", model.redPacket.get("couponValue"));
    }

    private Map<String, Object> upload(String fileName, String content) {
        if (content.isEmpty()) {
            return fail(CODE_FAILED, "文件为空");
        }
        String name = (++counter) + "_" + fileName.replaceAll("[^\\w.]", "_");
        model.files.put(name, Base64.getDecoder().decode(content));
        return ok(map("url", baseUrl + "/files/" + name));
    }

    private List<Map<String, Object>> nearestFirst(List<Map<String, Object>> list, final double lat, final double lng) {
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(distance(lat, lng, a), distance(lat, lng, b));
            }
        });
        return list;
    }

    private static double radius(Map<String, Object> req, double fallback) {
        double radius = num(req.get("radius"));
        return radius > 0 ? radius : fallback;
    }

    private static String str(Map<String, Object> req, String key) {
        Object value = req.get(key);
        return value == null ? "" : value.toString();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 0, "msg", "成功", "data", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg, "data", null);
    }
}
