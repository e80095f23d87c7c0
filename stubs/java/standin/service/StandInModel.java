/*
 * Part of the stand-in for the e-bike service (see EBikeServiceStandIn), which can't be reached:
 * the service's state. The city, parks, bikes, lay-bys, campaigns and users read from
 * standin/seed.json, plus the logins, rides, files (the parks' pictures from standin/files/ and
 * the uploaded ones) and the pushes waiting for each user. Rides are maps: orderGuid, phone,
 * bikeNo, createTime, endTime, status (0 riding, 4 paused, 1 over), path (points), fee (dispatch
 * fee), reported.
 */
package standin.service;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StandInModel {

    static final int RIDING = 0;
    static final int OVER = 1;
    static final int PAUSED = 4;

    final Map<String, Object> city;
    final List<Map<String, Object>> parks;
    final List<Map<String, Object>> bikes;
    final List<Map<String, Object>> laybys;
    final Map<String, Object> redPacket;
    final Map<String, Object> collectCard;
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Map<String, Object>> rides = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> pushes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    @SuppressWarnings("unchecked")
    StandInModel() throws IOException {
        Map<String, Object> seed;
        try (InputStream in = StandInModel.class.getResourceAsStream("/standin/seed.json")) {
            seed = new ObjectMapper().readValue(in, Map.class);
        }
        city = (Map<String, Object>) seed.get("city");
        parks = (List<Map<String, Object>>) seed.get("parks");
        bikes = (List<Map<String, Object>>) seed.get("bikes");
        laybys = (List<Map<String, Object>>) seed.get("laybys");
        redPacket = (Map<String, Object>) seed.get("redPacket");
        collectCard = (Map<String, Object>) seed.get("collectCard");
        for (Map<String, Object> park : parks) {
            for (Object name : park.containsKey("images") ? (List<?>) park.get("images") : new ArrayList<>()) {
                try (InputStream in = StandInModel.class.getResourceAsStream("/standin/files/" + name)) {
                    files.put((String) name, read(in));
                }
            }
        }
        for (Map<String, Object> user : (List<Map<String, Object>>) seed.get("users")) {
            for (Map<String, Object> ride : (List<Map<String, Object>>) user.remove("rides")) {
                ride.put("phone", user.get("phone"));
                ride.put("status", OVER);
                ride.put("reported", true);
                rides.put((String) ride.get("orderGuid"), ride);
            }
            users.put((String) user.get("phone"), user);
        }
    }

    /** The user of a phone, made on first sign-in. */
    Map<String, Object> user(String phone) {
        Map<String, Object> user = users.get(phone);
        if (user == null) {
            user = new HashMap<>();
            user.put("phone", phone);
            user.put("blackUser", false);
            user.put("deposit", "0");
            user.put("inFreeDeptType", 1);
            users.put(phone, user);
        }
        return user;
    }

    Map<String, Object> bike(String bikeNo) {
        for (Map<String, Object> bike : bikes) {
            if (bike.get("bikeNo").equals(bikeNo)) {
                return bike;
            }
        }
        return null;
    }

    Map<String, Object> park(String guid) {
        for (Map<String, Object> park : parks) {
            if (park.get("guid").equals(guid)) {
                return park;
            }
        }
        return null;
    }

    /** The ride of the user not yet reported (riding, paused, or over and unreported), or null. */
    Map<String, Object> currentRide(String phone) {
        for (Map<String, Object> ride : rides.values()) {
            if (ride.get("phone").equals(phone) && !Boolean.TRUE.equals(ride.get("reported"))) {
                return ride;
            }
        }
        return null;
    }

    /** True while a ride that is not over uses the bike. */
    boolean inUse(String bikeNo) {
        for (Map<String, Object> ride : rides.values()) {
            if (ride.get("bikeNo").equals(bikeNo) && num(ride.get("status")) != OVER) {
                return true;
            }
        }
        return false;
    }

    /** Bikes no ride is using, within the radius of the point. */
    List<Map<String, Object>> freeBikes(double lat, double lng, double radius) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> bike : bikes) {
            if (!inUse((String) bike.get("bikeNo")) && distance(lat, lng, bike) <= radius) {
                found.add(bike);
            }
        }
        return found;
    }

    /** Minutes of the ride so far (at least 1). */
    long minutes(Map<String, Object> ride) {
        long end = num(ride.get("status")) == OVER ? (long) num(ride.get("endTime")) : System.currentTimeMillis();
        return Math.max(1, (end - (long) num(ride.get("createTime")) + 59999) / 60000);
    }

    /** Cost: each started unit of time at the unit price, plus a dispatch fee. */
    double cost(Map<String, Object> ride) {
        Map<?, ?> price = (Map<?, ?>) city.get("priceModel");
        long units = (minutes(ride) + (long) num(price.get("unitTime")) - 1) / (long) num(price.get("unitTime"));
        return units * num(price.get("unitPrice")) + num(ride.get("fee"));
    }

    /** Metres along the ride's path. */
    double length(Map<String, Object> ride) {
        List<?> path = (List<?>) ride.get("path");
        double sum = 0;
        for (int i = 1; i < path.size(); i++) {
            Map<?, ?> a = (Map<?, ?>) path.get(i - 1);
            sum += distance(num(a.get("lat")), num(a.get("lng")), (Map<?, ?>) path.get(i));
        }
        return sum;
    }

    void schedulePush(String phone, String type, String message) {
        Map<String, Object> push = new HashMap<>();
        push.put("type", type);
        push.put("message", message);
        List<Map<String, Object>> queue = pushes.get(phone);
        if (queue == null) {
            queue = new ArrayList<>();
            pushes.put(phone, queue);
        }
        queue.add(push);
        notifyAll();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static double num(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double distance(double lat, double lng, Map<?, ?> to) {
        return distance(lat, lng, num(to.get("lat")), num(to.get("lng")));
    }

    /** Metres between two points on the earth. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** True when the point lies inside the polygon "lng lat,lng lat,…". */
    static boolean inside(double lat, double lng, String polygon) {
        String[] points = polygon.split(",");
        boolean in = false;
        for (int i = 0, j = points.length - 1; i < points.length; j = i++) {
            String[] a = points[i].trim().split(" ");
            String[] b = points[j].trim().split(" ");
            double ax = num(a[0]), ay = num(a[1]), bx = num(b[0]), by = num(b[1]);
            if ((ay > lat) != (by > lat) && lng < (bx - ax) * (lat - ay) / (by - ay) + ax) {
                in = !in;
            }
        }
        return in;
    }

    /** The point of the polyline nearest to the given point, as {lat, lng}. */
    static Map<String, Object> nearestPoint(double lat, double lng, List<?> line) {
        double scale = Math.cos(Math.toRadians(lat));
        double best = Double.MAX_VALUE;
        Map<String, Object> nearest = null;
        for (int i = 0; i < line.size(); i++) {
            Map<?, ?> a = (Map<?, ?>) line.get(i);
            Map<?, ?> b = (Map<?, ?>) line.get(Math.min(i + 1, line.size() - 1));
            double ax = num(a.get("lng")) * scale, ay = num(a.get("lat"));
            double dx = num(b.get("lng")) * scale - ax, dy = num(b.get("lat")) - ay;
            double t = dx == 0 && dy == 0 ? 0 : ((lng * scale - ax) * dx + (lat - ay) * dy) / (dx * dx + dy * dy);
            t = Math.max(0, Math.min(1, t));
            double pLat = ay + t * dy, pLng = (ax + t * dx) / scale;
            double d = distance(lat, lng, pLat, pLng);
            if (d < best) {
                best = d;
                nearest = new HashMap<>();
                nearest.put("lat", pLat);
                nearest.put("lng", pLng);
            }
        }
        return nearest;
    }
}
