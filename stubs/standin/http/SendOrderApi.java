/*
 * Keeps the cells, express companies, waybills and parcels in memory and answers the SendOrder,
 * Device and Download endpoints from them; the public methods seed this state before requests
 * arrive. install registers each endpoint through slow(), which sleeps for the configured delay
 * without holding the lock and then answers while holding this object's lock. A parcel starts as
 * APPLIED when applyExpressIn reserves a free cell by setting its holder, and cancelling it makes
 * it CANCELLED. Confirming a deposit makes it IN_BOX with a random eight-digit code not held by
 * any parcel still in the box; it then moves to OUT_APPLIED and finally TAKEN, and TAKEN frees the
 * cell. The overdue fee is 1.0 for each day begun after 48 free hours: a parcel in for 50 hours is
 * 2 hours over and owes 1.0. A taken parcel can reopen its cell for 10 minutes if the cell is
 * still empty.
 */
package standin.http;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static standin.http.ApiStandIn.text;

/**
 * Stand-in for the backend's parcel endpoints (it can't be had here): the locker's cells, the
 * parcels couriers deposit (SendOrder ApplyExpressIn / ConfirmExpressIn / CancelApplyExpressIn),
 * take back (OrderBoxList, OrderInBoxList, ApplyExpressOut / ConfirmExpressOut) and users pick up
 * by code (ApplyExpressOutByPassword(Again), ApplyPay, QueryPayOverTimeStatus,
 * ConfirmExpressOutByPassword, CheckOrderInBoxCell), plus the pickup QR codes of the Download
 * endpoints. One parcel store serves both sides: confirming a deposit creates the parcel's pickup
 * code, and that code finds the parcel. State is seeded through the public methods (cells,
 * companies, the couriers' waybill data, parcels already in the box, payments made by phone).
 */
public final class SendOrderApi {

    static final int APPLIED = 0, IN_BOX = 1, OUT_APPLIED = 2, TAKEN = 3, CANCELLED = 4;
    private static final long HOUR = 3600_000L;
    /** How long after a pickup the same code (or the cell) may open the box again. */
    private static final long REOPEN_WINDOW = 10 * 60_000L;

    static final class Cell {
        final String sn, subsidiaryCode, subsidiaryBoxCode;
        final int type;
        boolean faulty;
        Order holder;

        Cell(String sn, int type, String subsidiaryCode, String subsidiaryBoxCode) {
            this.sn = sn;
            this.type = type;
            this.subsidiaryCode = subsidiaryCode;
            this.subsidiaryBoxCode = subsidiaryBoxCode;
        }
    }

    static final class Order {
        final long id;
        final String expressNo, mobile;
        final int companyId;
        final long accountId;
        final Cell cell;
        int state = APPLIED;
        String password = "", payOrderNo;
        long inTime, takenAt;
        boolean paid;

        Order(long id, String expressNo, String mobile, int companyId, long accountId, Cell cell) {
            this.id = id;
            this.expressNo = expressNo;
            this.mobile = mobile;
            this.companyId = companyId;
            this.accountId = accountId;
            this.cell = cell;
        }
    }

    private final Map<String, Cell> cells = new LinkedHashMap<>();
    private final Map<Integer, String[]> companies = new LinkedHashMap<>();
    private final Map<Integer, Double> cellPrices = new LinkedHashMap<>();
    private final Map<String, String[]> waybills = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Random random = new Random();
    private ApiStandIn server;
    private long nextId = 1001;
    /** Parcels stay free of charge this many hours; each day begun after that costs the fee. */
    private final int freeHours = 48;
    private final double feePerDay = 1.0;
    private long delay;
    private String wechatQrUrl;

    // ---- seeding (what the backend knows before the requests) ----

    /** A cell of this locker: its number, size (1 small .. 4 large) and its desk and box code. */
    public synchronized SendOrderApi addCell(String cellSn, int cellType, String subsidiaryCode, String subsidiaryBoxCode) {
        cells.put(cellSn, new Cell(cellSn, cellType, subsidiaryCode, subsidiaryBoxCode));
        return this;
    }

    public synchronized SendOrderApi addCompany(int id, String name, String code) {
        companies.put(id, new String[]{name, code});
        return this;
    }

    /** The price a courier pays for a cell of this size (0: free). */
    public synchronized SendOrderApi setCellPrice(int cellType, double yuan) {
        cellPrices.put(cellType, yuan);
        return this;
    }

    /** A waybill the courier companies' data knows: its receiver and company. */
    public synchronized SendOrderApi addWaybill(String expressNo, String receiverMobile, int companyId) {
        waybills.put(expressNo, new String[]{receiverMobile, String.valueOf(companyId)});
        return this;
    }

    /** The device's WeChat official-account QR (GetLogoCode). */
    public synchronized SendOrderApi setWechatQrUrl(String url) {
        this.wechatQrUrl = url;
        return this;
    }

    /** A slow server: every answer of these endpoints comes this much later. */
    public synchronized SendOrderApi slowDown(long millis) {
        this.delay = millis;
        return this;
    }

    /** A parcel a courier put in the given cell hoursAgo hours ago; returns its pickup code. */
    public synchronized String parcelInBox(String cellSn, String expressNo, String mobile, int companyId, long accountId, int hoursAgo) {
        Order order = new Order(nextId++, expressNo, mobile, companyId, accountId, cells.get(cellSn));
        order.cell.holder = order;
        orders.add(order);
        putInBox(order);
        order.inTime = System.currentTimeMillis() - hoursAgo * HOUR;
        return order.password;
    }

    /** Puts a parcel under an existing code (one code for all parcels of a receiver). */
    public synchronized void shareCode(String fromPassword, String toPassword) {
        for (Order order : orders) if (order.password.equals(fromPassword)) order.password = toPassword;
    }

    /** The receiver pays an overdue fee with a phone (scanning the pay QR code). */
    public synchronized void pay(String payOrderNo) {
        for (Order order : orders) if (payOrderNo.equals(order.payOrderNo)) order.paid = true;
    }

    // ---- reading (for the courier account endpoints and tests) ----

    /** The pickup code of the parcel with this waybill number ("" if it has none). */
    public synchronized String passwordOf(String expressNo) {
        for (Order order : orders) if (order.expressNo.equals(expressNo) && order.state != CANCELLED) return order.password;
        return "";
    }

    /** The state of the last parcel with this waybill: APPLIED 0, IN_BOX 1, OUT_APPLIED 2, TAKEN 3, CANCELLED 4. */
    public synchronized int stateOf(String expressNo) {
        int state = -1;
        for (Order order : orders) if (order.expressNo.equals(expressNo)) state = order.state;
        return state;
    }

    public synchronized boolean isFaulty(String cellSn) {
        return cells.get(cellSn).faulty;
    }

    synchronized String companyName(int id) {
        String[] company = companies.get(id);
        return company == null ? "" : company[0];
    }

    synchronized Map<Integer, String[]> companies() {
        return new LinkedHashMap<>(companies);
    }

    /** Per cell size: CellType, CellPrice, CellCount, CellAvailableCount, RentCellAvailableCount. */
    synchronized List<Map<String, Object>> cellCounts() {
        Map<Integer, int[]> counts = new LinkedHashMap<>();
        for (Cell cell : cells.values()) {
            int[] count = counts.computeIfAbsent(cell.type, t -> new int[2]);
            count[0]++;
            if (cell.holder == null && !cell.faulty) count[1]++;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : counts.entrySet()) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("CellType", e.getKey());
            info.put("CellPrice", cellPrices.getOrDefault(e.getKey(), 0.0));
            info.put("CellCount", e.getValue()[0]);
            info.put("CellAvailableCount", e.getValue()[1]);
            info.put("RentCellAvailableCount", 0);
            list.add(info);
        }
        return list;
    }

    /** The courier's parcels still in the box past their free time. */
    synchronized int retentionCount(long accountId) {
        int n = 0;
        for (Order order : orders) if (order.accountId == accountId && order.state == IN_BOX && overdue(order)) n++;
        return n;
    }

    /** What the courier's confirmed deposits cost. */
    synchronized double spent(long accountId) {
        double sum = 0;
        for (Order order : orders) {
            if (order.accountId == accountId && order.state != APPLIED && order.state != CANCELLED) {
                sum += cellPrices.getOrDefault(order.cell.type, 0.0);
            }
        }
        return sum;
    }

    // ---- endpoints ----

    public SendOrderApi install(ApiStandIn standIn) {
        server = standIn;
        standIn.on("SendOrder/QueryExpressCompanyAndMobileByExpressNoV2", slow(this::queryExpress))
                .on("SendOrder/QueryExpressCompanyAndMobileByExpressNo", slow(this::queryExpress))
                .on("V2/SendOrder/ApplyExpressIn", slow(this::applyExpressIn))
                .on("V2/SendOrder/ConfirmExpressIn", slow(this::confirmExpressIn))
                .on("V2/SendOrder/CancelApplyExpressIn", slow(this::cancelApplyExpressIn))
                .on("Device/SetCellFault", slow(this::setCellFault))
                .on("V2/SendOrder/OrderBoxList", slow(this::orderBoxList))
                .on("V2/SendOrder/OrderInBoxList", slow(this::orderInBoxList))
                .on("V2/SendOrder/ApplyExpressOut", slow(this::applyExpressOut))
                .on("V2/SendOrder/ConfirmExpressOut", slow(this::confirmExpressOut))
                .on("V2/SendOrder/ApplyExpressOutByPassword", slow(this::applyExpressOutByPassword))
                .on("V2/SendOrder/ApplyPay", slow(this::applyPay))
                .on("V2/SendOrder/ConfirmExpressOutByPassword", slow(this::confirmExpressOutByPassword))
                .on("V2/SendOrder/ApplyExpressOutByPasswordAgain", slow(this::applyExpressOutByPasswordAgain))
                .on("V2/SendOrder/CheckOrderInBoxCell", slow(this::checkOrderInBoxCell))
                .on("V2/SendOrder/CancelCompensate", slow(this::cancelCompensate))
                .on("Download/GetQrCodeUrl", slow(this::qrCodeUrl))
                .on("Download/GetLogoCode", slow(this::logoCode))
                .payOrders(this::paid);
        return this;
    }

    private ApiStandIn.Endpoint slow(ApiStandIn.Endpoint endpoint) {
        return request -> {
            long wait;
            synchronized (this) {
                wait = delay;
            }
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            synchronized (this) {
                return endpoint.answer(request);
            }
        };
    }

    private Object queryExpress(JsonObject request) {
        String expressNo = text(request, "ExpressNo");
        String mobile = "";
        int companyId = -1;
        String[] known = waybills.get(expressNo);
        if (known != null) {
            mobile = known[0];
            companyId = Integer.parseInt(known[1]);
        }
        // A waybill deposited here before (e.g. taken back and put in again) is known as well.
        for (Order order : orders) {
            if (order.expressNo.equals(expressNo)) {
                mobile = order.mobile;
                companyId = order.companyId;
            }
        }
        List<Map<String, Object>> details = new ArrayList<>();
        if (companies.containsKey(companyId)) details.add(company(companyId, true));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("DetailsList", details);
        data.put("ReceiverMobile", mobile);
        data.put("ExpressCompanyOrigin", details.isEmpty() ? 0 : 1);
        data.put("ReceiverMobileOrigin", mobile.isEmpty() ? 0 : 1);
        data.put("Code", 0);
        data.put("Msg", "");
        data.put("SmsType", "0");
        return data;
    }

    Map<String, Object> company(int id, boolean registered) {
        String[] company = companies.get(id);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ExpressCompanyId", id);
        map.put("ExpressCompanyName", company[0]);
        map.put("ExpressCode", company[1]);
        map.put("IsRegistered", registered);
        map.put("IsInBox", true);
        return map;
    }

    private Object applyExpressIn(JsonObject request) {
        String expressNo = text(request, "ExpressNo");
        int cellType = request.get("CellType").getAsInt();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IsApplySuccess", false);
        data.put("OrderId", 0);
        data.put("CellSn", "");
        data.put("SubsidiaryCode", "");
        data.put("SubsidiaryBoxCode", "");
        for (Order order : orders) {
            if (order.expressNo.equals(expressNo) && (order.state == IN_BOX || order.state == OUT_APPLIED)) {
                data.put("ApplyMsg", "该运单号已在柜中");
                return data;
            }
        }
        Cell free = null;
        for (Cell cell : cells.values()) {
            if (cell.type == cellType && cell.holder == null && !cell.faulty && !cell.sn.equals(text(request, "ExcludeCellSn"))) {
                free = cell;
                break;
            }
        }
        if (free == null) {
            data.put("ApplyMsg", "该尺寸暂无可用格口");
            return data;
        }
        Order order = new Order(nextId++, expressNo, text(request, "ReceiverMobile"),
                request.get("ExpressCompanyId").getAsInt(), request.get("AccountId").getAsLong(), free);
        free.holder = order;
        orders.add(order);
        data.put("IsApplySuccess", true);
        data.put("OrderId", order.id);
        data.put("CellSn", free.sn);
        data.put("SubsidiaryCode", free.subsidiaryCode);
        data.put("SubsidiaryBoxCode", free.subsidiaryBoxCode);
        data.put("ApplyMsg", "");
        return data;
    }

    private Object confirmExpressIn(JsonObject request) {
        Order order = find(request.get("BusinessOrderId").getAsLong());
        Map<String, Object> data = new LinkedHashMap<>();
        boolean ok = order != null && order.state == APPLIED && order.accountId == request.get("AccountId").getAsLong();
        if (ok) putInBox(order);
        data.put("IsConfirmSuccess", ok);
        data.put("Password", ok ? order.password : "");
        data.put("BusinessOrderId", ok ? order.id : 0);
        data.put("ConfirmMsg", ok ? "" : "订单不存在或已处理");
        return data;
    }

    /** The parcel is in: it gets a pickup code no other parcel in the box has. */
    private void putInBox(Order order) {
        String code;
        do {
            code = String.format("%08d", random.nextInt(100_000_000));
        } while (!passwordFree(code));
        order.password = code;
        order.state = IN_BOX;
        order.inTime = System.currentTimeMillis();
    }

    private boolean passwordFree(String code) {
        for (Order order : orders) if (order.state != CANCELLED && order.state != TAKEN && code.equals(order.password)) return false;
        return true;
    }

    private Object cancelApplyExpressIn(JsonObject request) {
        Order order = find(request.get("OrderId").getAsLong());
        boolean ok = order != null && order.state == APPLIED;
        if (ok) {
            order.state = CANCELLED;
            order.cell.holder = null;
            if (request.get("IsSetCellFault").getAsInt() == 1) order.cell.faulty = true;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IsCancelSuccess", ok);
        data.put("CancelMsg", ok ? "" : "订单不存在或已处理");
        return data;
    }

    private Object setCellFault(JsonObject request) throws ApiStandIn.Refusal {
        Cell cell = cells.get(text(request, "CellSn"));
        if (cell == null) throw new ApiStandIn.Refusal(400, "格口不存在");
        cell.faulty = true;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IsSetSuccess", true);
        data.put("SetMsg", "");
        return data;
    }

    /** The courier's parcels waiting in the box, searched by waybill or phone, a page at a time. */
    private Object orderBoxList(JsonObject request) {
        long accountId = request.get("AccountId").getAsLong();
        String keyword = text(request, "Keyword");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Order order : orders) {
            if (order.accountId == accountId && order.state == IN_BOX
                    && (order.expressNo.contains(keyword) || order.mobile.contains(keyword))) {
                all.add(row(order));
            }
        }
        int size = Integer.parseInt(text(request, "PageSize"));
        int page = Integer.parseInt(text(request, "LinePosition"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Total", all.size());
        data.put("Pages", (all.size() + size - 1) / size);
        data.put("OrderList", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return data;
    }

    /** The courier's parcels left in the box past their free time (to take back). */
    private Object orderInBoxList(JsonObject request) {
        long accountId = request.get("AccountId").getAsLong();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order order : orders) {
            if (order.accountId == accountId && order.state == IN_BOX && overdue(order)) list.add(row(order));
        }
        int size = Integer.parseInt(text(request, "PageSize"));
        return list.subList(0, Math.min(size, list.size()));
    }

    private Map<String, Object> row(Order order) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("SendOrderId", order.id);
        row.put("ExpressNo", order.expressNo);
        row.put("ExpressCompanyId", String.valueOf(order.companyId));
        row.put("ExpressCompanyName", companyName(order.companyId));
        row.put("ExpressCompanyLogo", "");
        row.put("ReceiverMobile", order.mobile);
        row.put("ExpressInTime", time(order.inTime));
        row.put("ExpressInOperatorMobile", "");
        row.put("ExpressOutTime", "");
        row.put("ExpressOutPhoto", "");
        row.put("ExpressOutRemark", "");
        row.put("CellSn", order.cell.sn);
        row.put("Password", order.password);
        row.put("MsgSendStatus", 1);
        row.put("MsgSendStatusCn", "发送成功");
        row.put("IsLinger", overdue(order));
        row.put("LingerDuration", overdue(order) ? (System.currentTimeMillis() - order.inTime) / HOUR + "小时" : "");
        row.put("ExpressOutTypeCn", overdue(order) ? "滞留件" : "待取件");
        return row;
    }

    /** A courier takes a parcel back out (Type: 309/313 recycling retention, 310/312 from the list). */
    private Object applyExpressOut(JsonObject request) {
        Order order = find(request.get("SendOrderId").getAsLong());
        boolean ok = order != null && order.state == IN_BOX && order.accountId == request.get("AccountId").getAsLong();
        Map<String, Object> data = cellOf(ok ? order : null);
        if (ok) order.state = OUT_APPLIED;
        data.put("IsApplySuccess", ok);
        data.put("PreSendOrderId", ok ? order.id : 0);
        data.put("ApplyMsg", ok ? "" : "订单不在柜中");
        return data;
    }

    private Object confirmExpressOut(JsonObject request) {
        Order order = find(request.get("PreSendOrderId").getAsLong());
        boolean ok = order != null && order.state == OUT_APPLIED && order.accountId == request.get("AccountId").getAsLong();
        if (ok) take(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IsConfirmSuccess", ok);
        data.put("ConfirmMsg", ok ? "" : "订单未申请出库");
        return data;
    }

    /** A receiver types (or scans) a pickup code: one parcel, a list of parcels, or a fee to pay. */
    private Object applyExpressOutByPassword(JsonObject request) {
        String password = text(request, "Password");
        List<Order> found = new ArrayList<>();
        for (Order order : orders) {
            if (order.password.equals(password) && (order.state == IN_BOX || order.state == OUT_APPLIED)) found.add(order);
        }
        if (found.isEmpty()) return pickup(null, "取件码不存在或已取件");
        if (found.size() == 1) return release(found.get(0), !"0".equals(text(request, "IsCheckOverdue")));
        // Several parcels: the list; each is then released on its own (ApplyPay).
        Map<String, Object> data = pickup(found.get(0), "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order order : found) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("PreSendOrderId", order.id);
            item.put("ExpressCompanyId", order.companyId);
            item.put("ExpressCompanyLogo", "");
            item.put("ExpressCompanyName", companyName(order.companyId));
            item.put("InMobile", order.mobile);
            item.put("ExpressNo", order.expressNo);
            item.put("CellSn", order.cell.sn);
            item.put("SubsidiaryCode", order.cell.subsidiaryCode);
            item.put("SubsidiaryBoxCode", order.cell.subsidiaryBoxCode);
            item.put("InTime", time(order.inTime));
            list.add(item);
        }
        data.put("OrderCount", found.size());
        data.put("OrderList", list);
        return data;
    }

    /** One parcel of a code's list. */
    private Object applyPay(JsonObject request) {
        Order order = find(request.get("PreSendOrderId").getAsLong());
        if (order == null || (order.state != IN_BOX && order.state != OUT_APPLIED)) return pickup(null, "订单不存在或已取件");
        return release(order, true);
    }

    /** The parcel's cell opens, unless an overdue fee is still to be paid (then the pay order). */
    private Map<String, Object> release(Order order, boolean checkOverdue) {
        Map<String, Object> data = pickup(order, "");
        double fee = fee(order);
        if (checkOverdue && fee > 0 && !order.paid) {
            if (order.payOrderNo == null) order.payOrderNo = "PAY" + order.id;
            String amount = String.format("%.2f", fee);
            data.put("IsNeedPay", true);
            data.put("Amount", fee);
            data.put("PayOrderNo", order.payOrderNo);
            data.put("PayDescription", "超期费用：" + amount + "元");
            data.put("AliQrCodeUrl", server.url() + "/pay/ali?PayOrderNo=" + order.payOrderNo);
            data.put("WxQrCodeUrl", server.url() + "/pay/wx?PayOrderNo=" + order.payOrderNo);
        } else {
            order.state = OUT_APPLIED;
        }
        return data;
    }

    private Map<String, Object> pickup(Order order, String failure) {
        Map<String, Object> data = cellOf(order);
        data.put("IsNeedPay", false);
        data.put("Amount", 0);
        data.put("PayOrderNo", "");
        data.put("PayDescription", "");
        data.put("AliQrCodeUrl", "");
        data.put("WxQrCodeUrl", "");
        data.put("IsApplySuccess", order != null);
        data.put("PreSendOrderId", order == null ? 0 : order.id);
        data.put("ApplyMsg", failure);
        data.put("ApplyFailureType", 0);
        data.put("ExpressNo", order == null ? "" : order.expressNo);
        data.put("ExpressCompanyId", order == null ? 0 : order.companyId);
        data.put("ReceiverMobile", order == null ? "" : order.mobile);
        data.put("OrderId", order == null ? 0 : order.id);
        data.put("OrderCount", order == null ? 0 : 1);
        return data;
    }

    /** Whether the overdue fee of this pay order is paid; null when no parcel has it. */
    private synchronized Boolean paid(String payOrderNo) {
        for (Order order : orders) if (payOrderNo.equals(order.payOrderNo)) return order.paid;
        return null;
    }

    private Object confirmExpressOutByPassword(JsonObject request) {
        Order order = find(request.get("PreSendOrderId").getAsLong());
        String failure = "";
        if (order == null || (order.state != IN_BOX && order.state != OUT_APPLIED)) failure = "订单不存在或已取件";
        else if (order.payOrderNo != null && !order.paid) failure = "超期费用未支付";
        if (failure.isEmpty()) take(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IsConfirmSuccess", failure.isEmpty());
        data.put("ConfirmMsg", failure);
        return data;
    }

    /** "Open again": the code of a parcel taken a short while ago opens its (still empty) cell. */
    private Object applyExpressOutByPasswordAgain(JsonObject request) {
        String password = text(request, "Password");
        Order last = null;
        for (Order order : orders) {
            if (order.password.equals(password) && reopenable(order)) last = order;
        }
        Map<String, Object> data = pickup(last, last == null ? "取件码不存在或已超过重新开箱时间" : "");
        if (last != null) data.put("OrderCount", 1);
        return data;
    }

    private Object checkOrderInBoxCell(JsonObject request) {
        Cell cell = cells.get(text(request, "CellSn"));
        Order last = null;
        for (Order order : orders) if (cell != null && order.cell == cell) last = order;
        boolean ok = last != null && (last.state == OUT_APPLIED || reopenable(last));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ExcuteResult", ok);
        data.put("ExcuteMsg", ok ? "" : "该格口没有可重新开启的订单");
        return data;
    }

    private Object cancelCompensate(JsonObject request) throws ApiStandIn.Refusal {
        if (find(request.get("PreSendOrderId").getAsLong()) == null) throw new ApiStandIn.Refusal(400, "订单不存在");
        return "";
    }

    private Object qrCodeUrl(JsonObject request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ExcuteResult", true);
        data.put("ExcuteMsg", server.url() + "/qr/" + text(request, "UrlType") + "?SmartBoxSn=" + text(request, "SmartBoxSn"));
        data.put("isBind", true);
        return data;
    }

    private Object logoCode(JsonObject request) throws ApiStandIn.Refusal {
        if (wechatQrUrl == null) throw new ApiStandIn.Refusal(400, "未配置公众号二维码");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("DeviceLogoCode", wechatQrUrl);
        return data;
    }

    // ---- rules ----

    private boolean overdue(Order order) {
        return System.currentTimeMillis() - order.inTime > freeHours * HOUR;
    }

    /** The overdue fee: each day begun after the free hours costs feePerDay. */
    private double fee(Order order) {
        long over = System.currentTimeMillis() - order.inTime - freeHours * HOUR;
        return over <= 0 ? 0 : (over + 24 * HOUR - 1) / (24 * HOUR) * feePerDay;
    }

    private boolean reopenable(Order order) {
        return order.state == TAKEN && System.currentTimeMillis() - order.takenAt < REOPEN_WINDOW && order.cell.holder == null;
    }

    private void take(Order order) {
        order.state = TAKEN;
        order.takenAt = System.currentTimeMillis();
        order.cell.holder = null;
    }

    private Map<String, Object> cellOf(Order order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("CellSn", order == null ? "" : order.cell.sn);
        data.put("SubsidiaryCode", order == null ? "" : order.cell.subsidiaryCode);
        data.put("SubsidiaryBoxCode", order == null ? "" : order.cell.subsidiaryBoxCode);
        return data;
    }

    private Order find(long id) {
        for (Order order : orders) if (order.id == id) return order;
        return null;
    }

    private static String time(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
    }
}
