package standin.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static standin.http.ApiStandIn.md5;
import static standin.http.ApiStandIn.result;
import static standin.http.ApiStandIn.text;

/**
 * Stand-in for the backend's device endpoints (Device/, Download/, Upload/ and the two order polls
 * of the background sync). A device signs in with its SN and password and gets a token; later
 * requests must carry a Sign made with that token (MD5 of the sorted non-empty fields, then
 * key=token), or they are refused with 4001. Settings, cells, adverts and waiting orders are what
 * a test seeded through the public members; uploads (logs, photos, password, router data,
 * components) are kept on the device for reading back.
 */
public final class DeviceSyncApi {

    /** One locker as the backend knows it. */
    public static final class Device {
        public final String sn;
        public final String password;
        public volatile String token = "";
        /** The Data of Download/DownLoadInfo (SystemEntity's JSON names); GetDevice reads it too. */
        public final JsonObject system = new JsonObject();
        public final List<JsonObject> desks = new CopyOnWriteArrayList<>();
        public final List<JsonObject> cells = new CopyOnWriteArrayList<>();
        public final List<JsonObject> adverts = new CopyOnWriteArrayList<>();
        /** Orders of this locker by SendOrderId; those in signed are taken out. */
        public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
        public final Map<String, Integer> signed = new ConcurrentHashMap<>();
        public final List<JsonObject> logs = new CopyOnWriteArrayList<>();
        /** Photo URL per order (by waybill number, ExpressNo). */
        public final Map<String, String> photos = new ConcurrentHashMap<>();
        public volatile String adminPassword;
        public volatile JsonObject router;
        public volatile JsonArray components;
        /** What activation last reported with SetConfigStatus: "1" configured, "2" failed. */
        public volatile String configStatus = "";

        Device(String sn, String password) {
            this.sn = sn;
            this.password = password;
            system.addProperty("BackOverTime", 24);
            system.addProperty("BackOverTimeUnit", 1);
            system.addProperty("DeviceInstallStatus", true);
            system.addProperty("FreeSeconds", 0);
            system.addProperty("HornEndTimeIsNextDay", false);
            system.addProperty("IsOpenExpressDelivery", true);
            system.addProperty("IsOpenItemsStaging", false);
            system.addProperty("IsOpenForbidUseSmartBox", false);
            system.addProperty("IsSupportCoupon", false);
            system.addProperty("OverTimeFee", 0);
            system.addProperty("companyFullName", "");
            system.addProperty("companyShortName", "");
            system.addProperty("deviceName", sn);
            system.addProperty("servicePhone", "");
            system.addProperty("smsRate", 0);
            system.addProperty("stationName", "");
            system.addProperty("stationNum", "");
            system.addProperty("stationPhone", "");
            system.addProperty("EnableStatus", 1);
        }
    }

    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final QiniuAccess qiniu;

    /** The Qiniu side of Upload/GetSmartQiniuToken: the upload token and the URL a key gets. */
    public interface QiniuAccess {
        String uploadToken(String bucket, String key);

        String fileUrl(String key);
    }

    public DeviceSyncApi(QiniuAccess qiniu) {
        this.qiniu = qiniu;
    }

    /** A locker the backend knows, with its device password. */
    public Device addDevice(String sn, String password) {
        Device device = new Device(sn, password);
        devices.put(sn, device);
        return device;
    }

    public Device device(String sn) {
        return devices.get(sn);
    }

    /** A parcel waiting in a cell of the locker: what GetNotSignedOrderListByPoll lists. */
    public JsonObject addOrder(String sn, String sendOrderId, String expressNumber, String password,
                               String cellSn, String receiverMobile) {
        JsonObject order = new JsonObject();
        order.addProperty("DeviceSn", sn);
        order.addProperty("SendOrderId", sendOrderId);
        order.addProperty("ExpressNumber", expressNumber);
        order.addProperty("Password", password);
        order.addProperty("CellSn", cellSn);
        order.addProperty("CellId", String.valueOf(Integer.parseInt(cellSn.replaceAll("\\D", ""))));
        order.addProperty("CellType", "2");
        order.addProperty("ReceiverMobile", receiverMobile);
        order.addProperty("ExpressId", "1");
        order.addProperty("StartChargingTime", "2030-01-01 00:00:00");
        devices.get(sn).orders.put(sendOrderId, order);
        return order;
    }

    /** An advert of the locker: a file of the given type (1 picture, 2 video) served for download. */
    public JsonObject addAdvert(String sn, int advertisingId, int fileType, String fileUrl) {
        JsonObject advert = new JsonObject();
        advert.addProperty("AdvertisingId", advertisingId);
        advert.addProperty("AdvBelonged", 1);
        advert.addProperty("AdvertisingSite", 1);
        advert.addProperty("AdvertisingFileType", fileType);
        advert.addProperty("AdvertisingName", "advert " + advertisingId);
        advert.addProperty("AdvertisingContent", "");
        advert.addProperty("AdvertisingLinkType", "0");
        advert.addProperty("AdvertisingFilePath", fileUrl);
        advert.addProperty("Sort", advertisingId);
        advert.addProperty("ValidTimeType", 2);
        advert.addProperty("ByTime", 5000);
        advert.addProperty("StartTime", "");
        advert.addProperty("EndTime", "");
        devices.get(sn).adverts.add(advert);
        return advert;
    }

    public DeviceSyncApi install(ApiStandIn api) {
        api.on("Device/PreInitDeviceConnect", body -> {
            Device device = devices.get(text(body, "SmartBoxSn"));
            boolean ok = device != null && device.password.equals(text(body, "DevicePassword"));
            JsonObject data = new JsonObject();
            data.addProperty("Resutl", ok);
            data.addProperty("Msg", ok ? "设备验证成功" : "设备编号或密码错误");
            return data;
        });
        api.on("Device/InitDeviceConnect", body -> {
            Device device = devices.get(text(body, "SmartBoxSn"));
            if (device == null || !device.password.equals(text(body, "DevicePassword"))) {
                throw new ApiStandIn.Refusal(4003, "设备编号或密码错误");
            }
            device.token = UUID.randomUUID().toString().replace("-", "");
            JsonObject data = new JsonObject();
            data.addProperty("TernantId", 1);
            data.addProperty("StationId", 1);
            data.addProperty("Token", device.token);
            return data;
        });
        api.on("Download/DownLoadInfo", body -> signed(body).system);
        // Activation asks for the layout and reports its result before the device has a token:
        // both are signed with its SN.
        api.on("Device/GetDevice", body -> {
            Device device = signedWith(body, text(body, "SmartBoxSn"));
            JsonObject data = new JsonObject();
            for (String name : new String[]{"deviceName", "companyFullName", "companyShortName", "stationNum", "stationName"}) {
                data.add(name, device.system.get(name));
            }
            data.add("list", ApiStandIn.GSON.toJsonTree(device.desks));
            return data;
        });
        api.on("Device/SetConfigStatus", body -> {
            signedWith(body, text(body, "SmartBoxSn")).configStatus = text(body, "Status");
            return result(true, "更新成功");
        });
        api.on("Device/AllCell", body -> {
            String desk = text(body, "SubsidiaryCode");
            List<JsonObject> cells = new ArrayList<>();
            for (JsonObject cell : signed(body).cells) {
                if (desk.isEmpty() || desk.equals(text(cell, "SubsidiaryCode"))) cells.add(cell);
            }
            return cells;
        });
        api.on("Download/GetAdvertiseList", body -> signed(body).adverts);
        api.on("Upload/UploadOperateLogInfo", body -> {
            for (JsonElement log : JsonParser.parseString(text(body, "OperateLogList")).getAsJsonArray()) {
                signed(body).logs.add(log.getAsJsonObject());
            }
            return result(true, "上传成功");
        });
        api.on("Upload/GetSmartQiniuToken", body -> {
            signed(body);
            String key = "orders/" + text(body, "FileKey");
            JsonObject data = new JsonObject();
            data.addProperty("QNToken", qiniu.uploadToken("parcel-photos", key));
            data.addProperty("FilePath", qiniu.fileUrl(key));
            data.addProperty("BucketName", "parcel-photos");
            data.addProperty("SubFolder", "orders");
            return data;
        });
        api.on("Upload/UploadOutOrderImg", body -> {
            Device device = signed(body);
            String waybill = text(body, "ExpressNo");
            boolean known = false;
            for (JsonObject order : device.orders.values()) known |= waybill.equals(text(order, "ExpressNumber"));
            if (!known) throw new ApiStandIn.Refusal(500, "没有查询到订单信息");
            device.photos.put(waybill, text(body, "OutImgUrl"));
            return result(true, "上传成功");
        });
        api.on("Upload/UploadPassWord", body -> {
            signed(body).adminPassword = text(body, "PassWord");
            return result(true, "修改成功");
        });
        api.on("Device/UploadDeviceRouterConfigSetting", body -> {
            signed(body).router = body;
            return result(true, "上传成功");
        });
        api.on("SupplyChain/YiMiDaComponent/UpInformation", body -> {
            Device device = devices.get(text(body, "SmartBoxSn"));
            if (device == null) throw new ApiStandIn.Refusal(404, "设备不存在");
            device.components = body.getAsJsonArray("Paramters");
            return result(true, "上报成功");
        });
        api.on("SendOrder/GetNotSignedOrderListByPoll", body -> {
            Device device = signed(body);
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonObject order : device.orders.values()) {
                if (!device.signed.containsKey(text(order, "SendOrderId"))) waiting.add(order);
            }
            return waiting;
        });
        // Pickups the locker made while offline: each item names the order it took out.
        api.on("SendOrder/OffLineOutOrderConfirmStatus", body -> {
            Device device = signed(body);
            JsonArray items = JsonParser.parseString(text(body, "ConfirmOrderStatusItemsJsonStr")).getAsJsonArray();
            List<String> unknown = new ArrayList<>();
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                String id = text(item, "PreSendOrderId");
                JsonObject order = device.orders.get(id);
                if (order == null || !text(order, "Password").equals(text(item, "Password"))) {
                    unknown.add(id);
                } else {
                    device.signed.put(id, item.get("Status").getAsInt());
                }
            }
            return unknown.isEmpty() ? result(true, "确认成功") : result(false, "订单不存在:" + unknown);
        });
        return this;
    }

    /** The device of a request signed with its current token. */
    Device signed(JsonObject body) throws ApiStandIn.Refusal {
        Device device = devices.get(text(body, "SmartBoxSn"));
        return signedWith(body, device == null ? "" : device.token);
    }

    private Device signedWith(JsonObject body, String key) throws ApiStandIn.Refusal {
        Device device = devices.get(text(body, "SmartBoxSn"));
        if (device == null) throw new ApiStandIn.Refusal(404, "设备不存在");
        if (key.isEmpty() || !sign(body, key).equals(text(body, "Sign"))) {
            throw new ApiStandIn.Refusal(4001, "签名错误,请重新登录");
        }
        return device;
    }

    /** The Sign a request must carry: MD5 of name=value& for the sorted non-empty fields, then key=token. */
    static String sign(JsonObject body, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, JsonElement> field : new TreeMap<>(body.asMap()).entrySet()) {
            JsonElement value = field.getValue();
            if (field.getKey().equals("Sign") || value.isJsonNull()) continue;
            String shown = value.isJsonPrimitive() ? value.getAsString() : value.toString();
            if (!shown.isEmpty()) text.append(field.getKey()).append('=').append(shown).append('&');
        }
        text.append("key=").append(key);
        return md5(text.toString());
    }
}
