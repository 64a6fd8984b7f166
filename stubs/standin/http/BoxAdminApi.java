package standin.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static standin.http.ApiStandIn.result;
import static standin.http.ApiStandIn.text;

/**
 * Stand-in for the backend's admin endpoints of the back office: the cell status list of a desk,
 * switching a cell's lock and fault state, the desk-cabinet hardware models and the upload of a
 * desk-cabinet layout. Cells are kept on the devices of a DeviceSyncApi (device.cells, in AllCell's
 * JSON names), so what one request switched or uploaded is what later lists show. Hardware models
 * are what a test seeded with addHardwareModel; an uploaded layout is kept per device.
 */
public final class BoxAdminApi {

    private final DeviceSyncApi sync;
    private final List<JsonObject> hardwareModels = new CopyOnWriteArrayList<>();
    /** The last layout each device uploaded: its AppName and BoxCellInfoList. */
    private final Map<String, JsonObject> layouts = new ConcurrentHashMap<>();

    public BoxAdminApi(DeviceSyncApi sync) {
        this.sync = sync;
    }

    /**
     * A cell of the locker, numbered on after the cells it already has (CellSn 1, 2, ... across
     * its desks), free, unlocked and working.
     */
    public JsonObject addCell(String sn, int desk, int deskBox, int cellType) {
        List<JsonObject> cells = sync.device(sn).cells;
        JsonObject cell = new JsonObject();
        cell.addProperty("CellId", cells.size() + 1);
        cell.addProperty("CellSn", String.valueOf(cells.size() + 1));
        cell.addProperty("CellType", cellType);
        cell.addProperty("SubsidiaryCode", String.valueOf(desk));
        cell.addProperty("SubsidiaryBoxCode", String.valueOf(deskBox));
        cell.addProperty("DeviceGroupSN", sn);
        cell.addProperty("LockStatus", 0);
        cell.addProperty("BadStatus", 0);
        cell.addProperty("TakeOverStatus", 0);
        cell.addProperty("IsAvailable", true);
        cells.add(cell);
        return cell;
    }

    /** The cell of a desk, or null. */
    public JsonObject cell(String sn, int desk, int deskBox) {
        for (JsonObject cell : sync.device(sn).cells) {
            if (text(cell, "SubsidiaryCode").equals(String.valueOf(desk))
                    && text(cell, "SubsidiaryBoxCode").equals(String.valueOf(deskBox))) {
                return cell;
            }
        }
        return null;
    }

    /** A desk-cabinet hardware model; each lattice sort is one column of cell sizes (a letter: the screen). */
    public JsonObject addHardwareModel(int id, String model, String name, int big, int mid, int small,
                                       String... latticeSorts) {
        JsonObject type = new JsonObject();
        type.addProperty("Id", id);
        type.addProperty("HardwareModel", model);
        type.addProperty("HardwareName", name);
        type.addProperty("BigNumber", big);
        type.addProperty("MidNumber", mid);
        type.addProperty("SmallNumber", small);
        type.addProperty("SuperBigNumber", 0);
        type.addProperty("CreateTime", "2024-01-01 00:00:00");
        type.addProperty("ModifyTime", "2024-01-01 00:00:00");
        type.addProperty("IsDeleted", false);
        for (int i = 0; i < 6; i++) {
            String sort = i < latticeSorts.length ? latticeSorts[i] : null;
            type.addProperty(i == 0 ? "LatticeSort" : "LatticeSort" + (i + 1), sort);
        }
        hardwareModels.add(type);
        return type;
    }

    /** The layout the device uploaded last, or null. */
    public JsonObject layout(String sn) {
        return layouts.get(sn);
    }

    public BoxAdminApi install(ApiStandIn api) {
        api.on("Device/GetDeviceBoxStatusList", body -> {
            DeviceSyncApi.Device device = sync.signed(body);
            String desk = text(body, "SubsidiaryCode");
            List<JsonObject> states = new ArrayList<>();
            for (JsonObject cell : device.cells) {
                if (!desk.equals(text(cell, "SubsidiaryCode"))) continue;
                JsonObject state = new JsonObject();
                for (String name : new String[]{"LockStatus", "TakeOverStatus", "BadStatus", "CellId", "CellType",
                        "SubsidiaryCode", "SubsidiaryBoxCode"}) {
                    state.add(name, cell.get(name));
                }
                state.add("CellSN", cell.get("CellSn"));
                states.add(state);
            }
            return states;
        });
        api.on("Device/SwitchCellLockAndBadStatus", body -> {
            DeviceSyncApi.Device device = sync.signed(body);
            JsonObject cell = cell(device.sn, body.get("SubsidiaryCode").getAsInt(), body.get("SubsidiaryBoxCode").getAsInt());
            if (cell == null) return result(false, "格口不存在");
            cell.addProperty("LockStatus", body.get("LockStatus").getAsInt());
            cell.addProperty("BadStatus", body.get("BadStatus").getAsInt());
            return result(true, "修改成功");
        });
        api.on("Device/GetWinBoxHardwareModel", body -> hardwareModels);
        // The app signs this upload over the list's own text form, which is not its JSON: the
        // signature is not checked here, only that the device and each hardware model exist.
        api.on("Device/UploadCellOfBoxSetting", body -> {
            String sn = text(body, "DeviceGroupSn");
            DeviceSyncApi.Device device = sync.device(sn);
            if (device == null) throw new ApiStandIn.Refusal(404, "设备不存在");
            JsonArray desks = body.getAsJsonArray("BoxCellInfoList");
            for (JsonElement desk : desks) {
                if (model(desk.getAsJsonObject().get("HardwareId").getAsInt()) == null) {
                    throw new ApiStandIn.Refusal(400, "机型不存在");
                }
            }
            JsonObject layout = new JsonObject();
            layout.add("AppName", body.get("AppName"));
            layout.add("BoxCellInfoList", desks);
            layouts.put(sn, layout);
            // The device's cells follow the new layout: one per digit of each column, desk by desk.
            device.cells.clear();
            for (int d = 0; d < desks.size(); d++) {
                int deskBox = 0;
                for (JsonElement column : desks.get(d).getAsJsonObject().getAsJsonArray("CellSorts")) {
                    for (char size : column.getAsString().toCharArray()) {
                        if (Character.isDigit(size)) addCell(sn, d + 1, ++deskBox, size - '0');
                    }
                }
            }
            return result(true, "上传成功");
        });
        return this;
    }

    private JsonObject model(int id) {
        for (JsonObject type : hardwareModels) {
            if (type.get("Id").getAsInt() == id) return type;
        }
        return null;
    }
}
