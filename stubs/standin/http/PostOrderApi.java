package standin.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.http.ApiStandIn.map;
import static standin.http.ApiStandIn.number;
import static standin.http.ApiStandIn.result;
import static standin.http.ApiStandIn.text;

/**
 * Stand-in for the backend's mail endpoints (/PostOrder/..., and /Device/CellCountV2 for the
 * locker's cells), which can't be had here. It keeps the mail orders in memory: an order made
 * online has a send code; the device looks it up, a pay order is made for the chosen cell size,
 * the paid order gets a free cell, is put in, and waits for a courier, who accepts it and then
 * binds a barcode (collected) or refuses it (the sender gets a pickup password and takes it out).
 * Orders, the locker's cells, the fee list and the express companies are seeded through the public
 * methods; payments made on the user's phone are {@link #pay}.
 */
public final class PostOrderApi {

    /** The locker's cells as the server knows them: size, cabinet and box numbers, use. */
    public static final class Cells {
        static final class Cell {
            final int sn;
            final int type;
            final String subsidiaryCode;
            final String subsidiaryBoxCode;
            boolean busy;
            boolean faulty;

            Cell(int sn, int type, String subsidiaryCode, String subsidiaryBoxCode) {
                this.sn = sn;
                this.type = type;
                this.subsidiaryCode = subsidiaryCode;
                this.subsidiaryBoxCode = subsidiaryBoxCode;
            }
        }

        private final Map<Integer, Cell> cells = new LinkedHashMap<>();
        private final Map<Integer, Double> depositPrices = new LinkedHashMap<>();

        /** A cell of size cellType (1 small .. 4 super size) at cabinet/box subsidiaryCode/BoxCode. */
        public synchronized Cells add(int cellSn, int cellType, String subsidiaryCode, String subsidiaryBoxCode) {
            cells.put(cellSn, new Cell(cellSn, cellType, subsidiaryCode, subsidiaryBoxCode));
            return this;
        }

        /** The merchant's deposit price per hour for a cell size; unset sizes answer -1 (not set). */
        public synchronized Cells depositPrice(int cellType, double pricePerHour) {
            depositPrices.put(cellType, pricePerHour);
            return this;
        }

        public synchronized boolean isFree(int cellSn) {
            Cell cell = cells.get(cellSn);
            return cell != null && !cell.busy && !cell.faulty;
        }

        synchronized double priceOf(int cellType) {
            Double price = depositPrices.get(cellType);
            return price == null ? -1 : price;
        }

        /** Takes the first free cell of the size, other than the excluded one; null when none. */
        synchronized Cell take(int cellType, String excludeCellSn) {
            for (Cell cell : cells.values()) {
                if (cell.type == cellType && !cell.busy && !cell.faulty && !String.valueOf(cell.sn).equals(excludeCellSn)) {
                    cell.busy = true;
                    return cell;
                }
            }
            return null;
        }

        synchronized boolean hasFree(int cellType) {
            for (Cell cell : cells.values()) {
                if (cell.type == cellType && !cell.busy && !cell.faulty) return true;
            }
            return false;
        }

        synchronized void release(Cell cell, boolean faulty) {
            cell.busy = false;
            cell.faulty |= faulty;
        }

        synchronized Cell occupy(int cellSn) {
            Cell cell = cells.get(cellSn);
            cell.busy = true;
            return cell;
        }

        /** /Device/CellCountV2: per size present, all cells, free cells and the deposit price. */
        synchronized List<Map<String, Object>> count() {
            Map<Integer, int[]> counts = new LinkedHashMap<>();
            for (Cell cell : cells.values()) {
                int[] c = counts.computeIfAbsent(cell.type, t -> new int[2]);
                c[0]++;
                if (!cell.busy && !cell.faulty) c[1]++;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, int[]> e : counts.entrySet()) {
                list.add(map("CellType", e.getKey(), "CellCount", e.getValue()[0], "CellAvailableCount", e.getValue()[1],
                        "RentCellAvailableCount", e.getValue()[1], "CellDepositPrice", priceOf(e.getKey())));
            }
            return list;
        }

        void install(ApiStandIn standIn) {
            standIn.on("/Device/CellCountV2", request -> count());
        }
    }

    /** Where a mail order is. */
    public enum State { WAIT_PUT_IN, IN_BOX, ACCEPTING, COLLECTED, REFUSED, RETRIEVED }

    /** A mail order made online; its fields are what the server holds. */
    public static final class Order {
        public final String postCode;
        public final String orderId;
        public final String accountId;
        public String expressCompanyName = "顺丰速运";
        public String senderName = "张三";
        public String senderMobile = "13900000000";
        public String senderCity = "杭州市";
        public String receiverName = "李四";
        public String receiverMobile = "13800000000";
        public String receiverCity = "深圳市";
        public String receiverAddress = "南山区科技园1号";
        /** False when the order can't be sent from a locker (IsSupport 0). */
        public boolean supported = true;
        public State state = State.WAIT_PUT_IN;
        public String receiveCode = "";
        public String refuseReason = "";
        public String pickupPassword = "";
        /** Overdue fee due before a returned parcel may be taken out; 0 when none. */
        public double overdueFee;
        Cells.Cell cell;
        int courierId;

        Order(String postCode, String orderId, String accountId) {
            this.postCode = postCode;
            this.orderId = orderId;
            this.accountId = accountId;
        }

        public int cellSn() {
            return cell == null ? 0 : cell.sn;
        }
    }

    /** A payment the device shows as QR codes: postage for a cell size, or an overdue fee. */
    static final class PayOrder {
        final String payOrderNo;
        final Order order;
        final int cellType;
        final double amount;
        final boolean overdue;
        boolean paid;
        boolean cancelled;

        PayOrder(String payOrderNo, Order order, int cellType, double amount, boolean overdue) {
            this.payOrderNo = payOrderNo;
            this.order = order;
            this.cellType = cellType;
            this.amount = amount;
            this.overdue = overdue;
        }
    }

    public final Cells cells = new Cells();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    private final Map<Integer, double[]> fees = new LinkedHashMap<>();
    private final Map<Integer, Object[]> companies = new LinkedHashMap<>();
    private int sequence;
    private String base = "";

    /** Postage and weight limit (grams) of a cell size. */
    public synchronized PostOrderApi fee(int cellType, double postFee, int maxWeight) {
        fees.put(cellType, new double[]{postFee, maxWeight});
        return this;
    }

    /** An express company that takes mail at this locker. */
    public synchronized PostOrderApi company(int expressId, String name, double minPostFee) {
        companies.put(expressId, new Object[]{name, minPostFee});
        return this;
    }

    /** A mail order made online by account accountId, with its send code. */
    public synchronized Order addOrder(String postCode, String accountId) {
        Order order = new Order(postCode, "PO" + (++sequence), accountId);
        orders.put(postCode, order);
        return order;
    }

    /** A mail order already in cellSn (put in earlier), waiting for a courier. */
    public synchronized Order putIn(String postCode, int cellSn) {
        Order order = addOrder(postCode, "");
        order.cell = cells.occupy(cellSn);
        order.state = State.IN_BOX;
        return order;
    }

    /** A mail order refused by the courier, back in cellSn for its sender to take out by password. */
    public synchronized Order returned(String postCode, int cellSn) {
        Order order = putIn(postCode, cellSn);
        order.state = State.REFUSED;
        order.pickupPassword = newPassword();
        return order;
    }

    /** The pay order the device last showed for this send code or pickup password. */
    public synchronized String payOrderNo(String postCodeOrPassword) {
        String found = null;
        for (PayOrder pay : payOrders.values()) {
            if (pay.order.postCode.equals(postCodeOrPassword) || pay.order.pickupPassword.equals(postCodeOrPassword)) {
                found = pay.payOrderNo;
            }
        }
        return found;
    }

    /**
     * The user pays a pay order on the phone. Postage gets the order a free cell of its size. Returns
     * the notice the server pushes to the device: "orderId,cellSn,cabinet,box" for postage, the pay
     * order number for an overdue fee.
     */
    public synchronized String pay(String payOrderNo) {
        PayOrder pay = payOrders.get(payOrderNo);
        if (pay == null || pay.cancelled) throw new IllegalStateException("no open pay order " + payOrderNo);
        pay.paid = true;
        if (pay.overdue) return payOrderNo;
        Order order = pay.order;
        if (order.cell == null) order.cell = cells.take(pay.cellType, "");
        if (order.cell == null) throw new IllegalStateException("no free cell of type " + pay.cellType);
        return order.orderId + "," + order.cell.sn + "," + order.cell.subsidiaryCode + "," + order.cell.subsidiaryBoxCode;
    }

    public void install(ApiStandIn standIn) {
        base = standIn.url();
        cells.install(standIn);
        standIn.payOrders(this::paid);
        standIn.on("/PostOrder/DetailByCode", request -> detail(byCode(request)));
        standIn.on("/PostOrder/ConfirmPostOrder", this::confirmPostOrder);
        standIn.on("/PostOrder/WaitPutIn", this::waitPutIn);
        standIn.on("/PostOrder/PayQrCodeUrl", this::payQrCodeUrl);
        standIn.on("/PostOrder/CheckOrderPayStatus", this::checkOrderPayStatus);
        standIn.on("/PostOrder/CancelPay", this::cancelPay);
        standIn.on("/PostOrder/ConfirmPutIn", this::confirmPutIn);
        standIn.on("/PostOrder/WaitAccept", this::waitAccept);
        standIn.on("/PostOrder/Accepting", this::accepting);
        standIn.on("/PostOrder/BindReceiveCode", this::bindReceiveCode);
        standIn.on("/PostOrder/RefuseAccept", this::refuseAccept);
        standIn.on("/PostOrder/ApplyExpressOutByPassword", this::applyExpressOutByPassword);
        standIn.on("/PostOrder/ConfirmRetrieve", this::confirmRetrieve);
    }

    private synchronized Order byCode(JsonObject request) throws ApiStandIn.Refusal {
        Order order = orders.get(text(request, "PostCode"));
        if (order == null || order.state != State.WAIT_PUT_IN) throw new ApiStandIn.Refusal(1001, "该寄件码不存在或已过期");
        return order;
    }

    private synchronized Order byId(String orderId) {
        for (Order order : orders.values()) {
            if (order.orderId.equals(orderId)) return order;
        }
        return null;
    }

    private synchronized Object detail(Order order) {
        List<Object> fee = new ArrayList<>();
        for (Map.Entry<Integer, double[]> e : fees.entrySet()) {
            fee.add(map("CellType", e.getKey(), "PostFee", e.getValue()[0], "MaxWeight", (int) e.getValue()[1]));
        }
        List<Object> list = new ArrayList<>();
        boolean companyServed = companies.isEmpty();
        for (Map.Entry<Integer, Object[]> e : companies.entrySet()) {
            list.add(map("ExpressId", e.getKey(), "ExpressName", e.getValue()[0], "MinPostFee", e.getValue()[1]));
            companyServed |= e.getValue()[0].equals(order.expressCompanyName);
        }
        // 0: not sendable from a locker; 2: its company does not take mail here, another must be chosen.
        int isSupport = !order.supported ? 0 : companyServed ? 1 : 2;
        return map("SenderName", order.senderName, "SenderMobile", order.senderMobile, "SenderCity", order.senderCity,
                "ReceiverName", order.receiverName, "ReceiverMobile", order.receiverMobile, "ReceiverCity", order.receiverCity,
                "ReceiverFullAddress", order.receiverAddress, "ExpressCompanyName", order.expressCompanyName,
                "PostOrderId", order.orderId, "DetailBySmartboxFee", fee, "ExpressCompanies", list, "IsSupport", isSupport);
    }

    private synchronized Object confirmPostOrder(JsonObject request) throws ApiStandIn.Refusal {
        Order order = byCode(request);
        Object[] company = companies.get((int) number(request, "ExpressId"));
        if (company == null) throw new ApiStandIn.Refusal(1002, "该快递公司暂不支持寄件");
        order.expressCompanyName = (String) company[0];
        return detail(order);
    }

    private synchronized Object waitPutIn(JsonObject request) {
        List<Object> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.state == State.WAIT_PUT_IN && order.accountId.equals(text(request, "AccountId"))) list.add(entity(order));
        }
        return list;
    }

    private static Object entity(Order order) {
        return map("PostCode", order.postCode, "ExpressCompanyName", order.expressCompanyName, "ReceiverName", order.receiverName,
                "ReceiverMobile", order.receiverMobile, "ReceiverCanton", order.receiverCity,
                "IsPost", order.state == State.WAIT_PUT_IN ? 0 : 1, "PostOrderId", order.orderId, "CellSn", order.cellSn(),
                "SenderName", order.senderName, "SenderMobile", order.senderMobile, "SenderCanton", order.senderCity);
    }

    private synchronized Object payQrCodeUrl(JsonObject request) throws ApiStandIn.Refusal {
        Order order = byCode(request);
        if (!order.orderId.equals(text(request, "OrderId"))) throw new ApiStandIn.Refusal(1003, "订单信息不符");
        int cellType = (int) number(request, "CellType");
        double[] fee = fees.get(cellType);
        if (fee == null) throw new ApiStandIn.Refusal(1004, "该格口类型暂不支持寄件");
        if (order.cell == null && !cells.hasFree(cellType)) throw new ApiStandIn.Refusal(1005, "该类型格口已满，请重新选择");
        PayOrder pay = newPayOrder(order, cellType, fee[0], false);
        return map("PayOrderNo", pay.payOrderNo, "CodeStatus", 1, "AliQrCodeUrl", base + "/pay/ali/" + pay.payOrderNo,
                "WxQrCodeUrl", base + "/pay/wx/" + pay.payOrderNo, "Amount", pay.amount, "OverTime", 300, "FreeTime", 0);
    }

    private PayOrder newPayOrder(Order order, int cellType, double amount, boolean overdue) {
        PayOrder pay = new PayOrder("PAY" + (++sequence), order, cellType, amount, overdue);
        payOrders.put(pay.payOrderNo, pay);
        return pay;
    }

    /** Whether this pay order is paid (and not refunded); null when this area did not issue it. */
    private synchronized Boolean paid(String payOrderNo) {
        PayOrder pay = payOrders.get(payOrderNo);
        return pay == null ? null : pay.paid && !pay.cancelled;
    }

    private synchronized Object checkOrderPayStatus(JsonObject request) {
        PayOrder pay = payOrders.get(text(request, "PayOrderNo"));
        boolean paid = pay != null && pay.paid && !pay.cancelled;
        Cells.Cell cell = paid ? pay.order.cell : null;
        return map("ExcuteResult", paid, "ExcuteMsg", paid ? "支付成功" : pay == null ? "支付订单不存在" : "暂未查询到支付结果",
                "CellSn", cell == null ? "" : String.valueOf(cell.sn),
                "SubsidiaryCode", cell == null ? "" : cell.subsidiaryCode, "SubsidiaryBoxCode", cell == null ? "" : cell.subsidiaryBoxCode);
    }

    /** Refunds a postage payment: the order gives up its cell and waits to be put in again. */
    private synchronized Object cancelPay(JsonObject request) {
        PayOrder pay = payOrders.get(text(request, "PayOrderNo"));
        if (pay == null || pay.overdue || !pay.order.postCode.equals(text(request, "PostCode"))) {
            return result(false, "支付订单不存在");
        }
        if (pay.order.state != State.WAIT_PUT_IN) return result(false, "订单已投递，无法取消");
        pay.cancelled = true;
        if (pay.order.cell != null) cells.release(pay.order.cell, false);
        pay.order.cell = null;
        return result(true, pay.paid ? "已取消，费用将原路退回" : "已取消");
    }

    private synchronized Object confirmPutIn(JsonObject request) {
        PayOrder pay = payOrders.get(text(request, "PayOrderNo"));
        if (pay == null || !pay.paid || pay.cancelled || !pay.order.postCode.equals(text(request, "PostCode"))) {
            return result(false, "订单未支付");
        }
        Order order = pay.order;
        if (order.cell == null || !String.valueOf(order.cell.sn).equals(text(request, "CellSn"))) return result(false, "格口信息不符");
        order.state = State.IN_BOX;
        return result(true, "寄件成功");
    }

    private static int courier(JsonObject request) throws ApiStandIn.Refusal {
        int courier = (int) number(request, "AccountId");
        if (courier <= 0) throw new ApiStandIn.Refusal(4001, "请先登录");
        return courier;
    }

    private synchronized Object waitAccept(JsonObject request) throws ApiStandIn.Refusal {
        courier(request);
        List<Object> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.state == State.IN_BOX) list.add(entity(order));
        }
        return list;
    }

    private synchronized Object accepting(JsonObject request) throws ApiStandIn.Refusal {
        int courier = courier(request);
        Order order = byId(text(request, "OrderId"));
        if (order == null || order.state != State.IN_BOX) return result(false, "该订单已被揽收或不存在");
        order.state = State.ACCEPTING;
        order.courierId = courier;
        return result(true, "揽收中");
    }

    /** The courier's own order, being accepted; null otherwise. */
    private Order accepted(JsonObject request) throws ApiStandIn.Refusal {
        int courier = courier(request);
        Order order = byId(text(request, "OrderId"));
        return order != null && order.state == State.ACCEPTING && order.courierId == courier ? order : null;
    }

    private synchronized Object bindReceiveCode(JsonObject request) throws ApiStandIn.Refusal {
        Order order = accepted(request);
        if (order == null) return result(false, "订单不在揽收中");
        String code = text(request, "ReceiveCode");
        for (Order other : orders.values()) {
            if (other != order && code.equals(other.receiveCode)) return result(false, "该条码已被使用");
        }
        order.receiveCode = code;
        order.state = State.COLLECTED;
        cells.release(order.cell, false);
        return result(true, "揽收成功");
    }

    /** The parcel goes back in its cell; the sender gets a pickup password to take it out. */
    private synchronized Object refuseAccept(JsonObject request) throws ApiStandIn.Refusal {
        Order order = accepted(request);
        if (order == null) return result(false, "订单不在揽收中");
        order.refuseReason = text(request, "RefuseReason");
        order.state = State.REFUSED;
        order.pickupPassword = newPassword();
        return result(true, "拒收成功");
    }

    private String newPassword() {
        while (true) {
            String password = String.format("%08d", (int) (Math.random() * 100_000_000));
            boolean used = false;
            for (Order order : orders.values()) used |= password.equals(order.pickupPassword);
            if (!used) return password;
        }
    }

    private synchronized Object applyExpressOutByPassword(JsonObject request) {
        Order order = null;
        for (Order o : orders.values()) {
            if (o.state == State.REFUSED && o.pickupPassword.equals(text(request, "Password"))) order = o;
        }
        Map<String, Object> answer = map("IsNeedPay", false, "Amount", 0.0, "PayDescription", "", "PayOrderNo", "",
                "AliQrCodeUrl", "", "WxQrCodeUrl", "", "IsApplySuccess", order != null, "CellSn", "", "SubsidiaryCode", "",
                "SubsidiaryBoxCode", "", "PreSendOrderId", 0L, "ApplyMsg", order == null ? "该取件码不存在或已过期" : "",
                "ApplyFailureType", 0, "ExpressNo", "", "ExpressCompanyId", "", "ReceiverMobile", "", "OrderId", "");
        if (order == null) return answer;
        answer.put("CellSn", String.valueOf(order.cell.sn));
        answer.put("SubsidiaryCode", order.cell.subsidiaryCode);
        answer.put("SubsidiaryBoxCode", order.cell.subsidiaryBoxCode);
        answer.put("ExpressNo", order.postCode);
        answer.put("ReceiverMobile", order.senderMobile);
        answer.put("OrderId", order.orderId);
        if ("1".equals(text(request, "IsCheckOverdue")) && owes(order)) {
            PayOrder pay = newPayOrder(order, 0, order.overdueFee, true);
            answer.put("IsNeedPay", true);
            answer.put("Amount", pay.amount);
            answer.put("PayDescription", "超期费用：" + pay.amount + "元");
            answer.put("PayOrderNo", pay.payOrderNo);
            answer.put("AliQrCodeUrl", base + "/pay/ali/" + pay.payOrderNo);
            answer.put("WxQrCodeUrl", base + "/pay/wx/" + pay.payOrderNo);
        }
        return answer;
    }

    private boolean owes(Order order) {
        if (order.overdueFee <= 0) return false;
        for (PayOrder pay : payOrders.values()) {
            if (pay.order == order && pay.overdue && pay.paid) return false;
        }
        return true;
    }

    private synchronized Object confirmRetrieve(JsonObject request) {
        Order order = byId(text(request, "OrderId"));
        if (order == null || order.state != State.REFUSED) return result(false, "订单不存在");
        if (owes(order)) return result(false, "超期费用未支付");
        order.state = State.RETRIEVED;
        cells.release(order.cell, false);
        return result(true, "取件成功");
    }
}
