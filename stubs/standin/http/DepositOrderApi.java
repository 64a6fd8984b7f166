package standin.http;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static standin.http.ApiStandIn.map;
import static standin.http.ApiStandIn.number;
import static standin.http.ApiStandIn.text;

/**
 * Stand-in for the backend's deposit endpoints (/DepositOrder/..., the depositor's SMS login under
 * /Device/..., the deposit agreement and /Device/CellCountV2), which can't be had here. It keeps
 * the deposits in memory: an applied deposit holds a free cell of the chosen size for the hours
 * chosen at the merchant's hourly price; once paid (or free) and confirmed, the pickup mobile gets
 * a pickup code by SMS; the code takes the item out, after paying for the hours past the deposit's
 * end. The SMS texts are read with {@link #codeSentTo}, payments made on the phone are
 * {@link #pay}, and the server's clock moves on with {@link #advanceHours}.
 */
public final class DepositOrderApi {

    /** Where a deposit is. */
    public enum State { APPLIED, CANCELLED, CONFIRMED, TAKEN }

    /** A deposit; its fields are what the server holds. */
    public static final class Deposit {
        public final long preDepositOrderId;
        public final String mobile;
        public final int hours;
        public final double pricePerHour;
        public State state = State.APPLIED;
        public String pickupCode = "";
        final PostOrderApi.Cells.Cell cell;
        /** What is to be paid now (deposit fee, then any overdue fee) and whether it is. */
        double due;
        boolean paid;
        boolean dueIsOverdue;
        double overduePaid;
        int confirmedAt;

        Deposit(long preDepositOrderId, PostOrderApi.Cells.Cell cell, String mobile, int hours, double pricePerHour) {
            this.preDepositOrderId = preDepositOrderId;
            this.cell = cell;
            this.mobile = mobile;
            this.hours = hours;
            this.pricePerHour = pricePerHour;
            this.due = pricePerHour * hours;
            this.paid = due == 0;
        }

        public int cellSn() {
            return cell.sn;
        }
    }

    public final PostOrderApi.Cells cells = new PostOrderApi.Cells();
    private final Map<Long, Deposit> deposits = new LinkedHashMap<>();
    private final Map<String, String> sms = new LinkedHashMap<>();
    private final Map<Integer, String[]> agreements = new LinkedHashMap<>();
    private long sequence = 1000;
    private int clock;
    private String base = "";

    /** The agreement of a type (3: deposit) as title and HTML text. */
    public synchronized DepositOrderApi agreement(int type, String title, String html) {
        agreements.put(type, new String[]{title, html});
        return this;
    }

    /** The code in the last SMS sent to the mobile (verification code or pickup code), or null. */
    public synchronized String codeSentTo(String mobile) {
        return sms.get(mobile);
    }

    /** The latest deposit to be picked up by the mobile, or null. */
    public synchronized Deposit depositFor(String mobile) {
        Deposit found = null;
        for (Deposit deposit : deposits.values()) {
            if (deposit.mobile.equals(mobile)) found = deposit;
        }
        return found;
    }

    /** The user pays what the deposit owes now (its fee, or the overdue fee) on the phone. */
    public synchronized void pay(long preDepositOrderId) {
        Deposit deposit = deposits.get(preDepositOrderId);
        deposit.paid = true;
        if (deposit.dueIsOverdue) deposit.overduePaid += deposit.due;
        deposit.dueIsOverdue = false;
    }

    /** Moves the server's clock on, so that deposits run past their hours. */
    public synchronized void advanceHours(int hours) {
        clock += hours;
    }

    /** An item already deposited in cellSn for some hours, with its pickup code sent to the mobile. */
    public synchronized Deposit deposited(int cellSn, String mobile, int hours) {
        PostOrderApi.Cells.Cell cell = cells.occupy(cellSn);
        Deposit deposit = new Deposit(++sequence, cell, mobile, hours, Math.max(cells.priceOf(cell.type), 0));
        deposits.put(deposit.preDepositOrderId, deposit);
        deposit.paid = true;
        confirm(deposit);
        return deposit;
    }

    public void install(ApiStandIn standIn) {
        base = standIn.url();
        cells.install(standIn);
        standIn.on("/Device/SendVerificationCode", this::sendVerificationCode);
        standIn.on("/Device/CheckVerificationCode", this::checkVerificationCode);
        standIn.on("/DepositOrder/DepositPageUrl", request -> map(
                "QrcodeLoginUrl", base + "/deposit/login?sn=" + text(request, "SmartBoxSn"),
                "QrcodeTakeUrl", base + "/deposit/take?sn=" + text(request, "SmartBoxSn")));
        standIn.on("/UserAccount/GetSmartBoxAgreement", this::agreement);
        standIn.on("/V2/DepositOrder/DepositApplyExpressIn", this::applyExpressIn);
        standIn.on("/DepositOrder/DepositApplyPaid", request -> map("IsPaid", byId(request).paid));
        standIn.on("/DepositOrder/DepositCancelApplyExpressIn", this::cancelApplyExpressIn);
        standIn.on("/V2/DepositOrder/DepositConfirmExpressIn", this::confirmExpressIn);
        standIn.on("/DepositOrder/DepositApplyExpressOutByPassword", this::applyExpressOutByPassword);
        standIn.on("/DepositOrder/DepositConfirmExpressOutByPassword", this::confirmExpressOutByPassword);
    }

    private static String sixDigits() {
        return String.format("%06d", (int) (Math.random() * 1_000_000));
    }

    private synchronized Object sendVerificationCode(JsonObject request) {
        String mobile = text(request, "Mobile");
        if (!mobile.matches("1\\d{10}")) return map("IsSendSuccess", false, "SendMsg", "手机号格式不正确");
        sms.put(mobile, sixDigits());
        return map("IsSendSuccess", true, "SendMsg", "验证码已发送");
    }

    private synchronized Object checkVerificationCode(JsonObject request) {
        String mobile = text(request, "Mobile");
        String code = sms.get(mobile);
        boolean right = code != null && code.equals(text(request, "Code"));
        if (right) sms.remove(mobile);
        int count = 0;
        for (Deposit deposit : deposits.values()) {
            if (deposit.state == State.CONFIRMED && deposit.mobile.equals(mobile)) count++;
        }
        return map("IsRight", right, "CheckMsg", right ? "验证成功" : "验证码错误", "OrderCount", count, "Password", "");
    }

    private synchronized Object agreement(JsonObject request) throws ApiStandIn.Refusal {
        String[] agreement = agreements.get((int) number(request, "AgreementType"));
        if (agreement == null) throw new ApiStandIn.Refusal(1101, "协议不存在");
        return map("Title", agreement[0], "Content", agreement[1]);
    }

    private synchronized Deposit byId(JsonObject request) throws ApiStandIn.Refusal {
        Deposit deposit = deposits.get((long) number(request, "PreDepositOrderId"));
        if (deposit == null) throw new ApiStandIn.Refusal(1102, "存物订单不存在");
        return deposit;
    }

    private synchronized Object applyExpressIn(JsonObject request) {
        int type = (int) number(request, "CellType");
        int hours = (int) number(request, "Duration");
        double price = cells.priceOf(type);
        String mobile = text(request, "Mobile");
        Map<String, Object> answer = map("IsApplySuccess", false, "PreDepositOrderId", 0L, "CellSn", "", "SubsidiaryCode", "",
                "SubsidiaryBoxCode", "", "ApplyMsg", "", "AliQrCodeUrl", "", "WxQrCodeUrl", "", "Amount", 0.0,
                "IsOverTimeFreeUser", 0, "IsFree", 0);
        String refusal = price < 0 ? "商户未设置格口费" : hours < 1 || hours > 24 ? "存放时长不正确"
                : !mobile.matches("1\\d{10}") ? "手机号格式不正确" : null;
        PostOrderApi.Cells.Cell cell = refusal == null ? cells.take(type, text(request, "ExcludeCellSn")) : null;
        if (cell == null) {
            answer.put("ApplyMsg", refusal != null ? refusal : "暂无可用格口");
            return answer;
        }
        Deposit deposit = new Deposit(++sequence, cell, mobile, hours, price);
        deposits.put(deposit.preDepositOrderId, deposit);
        answer.putAll(map("IsApplySuccess", true, "PreDepositOrderId", deposit.preDepositOrderId, "CellSn", String.valueOf(cell.sn),
                "SubsidiaryCode", cell.subsidiaryCode, "SubsidiaryBoxCode", cell.subsidiaryBoxCode, "ApplyMsg", "申请成功",
                "AliQrCodeUrl", base + "/pay/ali/D" + deposit.preDepositOrderId,
                "WxQrCodeUrl", base + "/pay/wx/D" + deposit.preDepositOrderId, "Amount", deposit.due, "IsFree", deposit.due == 0 ? 1 : 0));
        return answer;
    }

    private synchronized Object cancelApplyExpressIn(JsonObject request) throws ApiStandIn.Refusal {
        Deposit deposit = byId(request);
        if (deposit.state != State.APPLIED) return map("IsCancelSuccess", false, "CancelMsg", "订单状态已变更");
        deposit.state = State.CANCELLED;
        cells.release(deposit.cell, number(request, "IsSetCellFault") == 1);
        return map("IsCancelSuccess", true, "CancelMsg", deposit.paid && deposit.due > 0 ? "已取消，费用将原路退回" : "已取消");
    }

    private void confirm(Deposit deposit) {
        deposit.state = State.CONFIRMED;
        deposit.confirmedAt = clock;
        String code;
        do {
            code = sixDigits();
        } while (byCode(code) != null);
        deposit.pickupCode = code;
        sms.put(deposit.mobile, code);
    }

    private synchronized Object confirmExpressIn(JsonObject request) throws ApiStandIn.Refusal {
        Deposit deposit = byId(request);
        if (deposit.state != State.APPLIED || !deposit.paid) {
            return map("IsConfirmSuccess", false, "ConfirmMsg", deposit.paid ? "订单状态已变更" : "订单未支付");
        }
        confirm(deposit);
        return map("IsConfirmSuccess", true, "ConfirmMsg", "存物成功，取件码已发送至" + deposit.mobile);
    }

    private Deposit byCode(String code) {
        for (Deposit deposit : deposits.values()) {
            if (deposit.state == State.CONFIRMED && deposit.pickupCode.equals(code)) return deposit;
        }
        return null;
    }

    /** Hours past the deposit's end, each begun hour counted. */
    private int overdueHours(Deposit deposit) {
        return Math.max(0, clock - deposit.confirmedAt - deposit.hours);
    }

    private synchronized Object applyExpressOutByPassword(JsonObject request) {
        Deposit deposit = byCode(text(request, "Password"));
        Map<String, Object> answer = map("IsNeedPay", false, "Amount", 0.0, "PayDescription", "", "AliQrCodeUrl", "",
                "WxQrCodeUrl", "", "IsApplySuccess", deposit != null, "CellSn", "", "SubsidiaryCode", "", "SubsidiaryBoxCode", "",
                "PreDepositOrderId", 0L, "DepositOrderId", 0L, "ApplyMsg", deposit == null ? "取件码不存在或已过期" : "");
        if (deposit == null) return answer;
        answer.putAll(map("CellSn", String.valueOf(deposit.cell.sn), "SubsidiaryCode", deposit.cell.subsidiaryCode,
                "SubsidiaryBoxCode", deposit.cell.subsidiaryBoxCode, "PreDepositOrderId", deposit.preDepositOrderId,
                "DepositOrderId", deposit.preDepositOrderId));
        int overdue = overdueHours(deposit);
        double fee = overdue * deposit.pricePerHour;
        if (fee > deposit.overduePaid && number(request, "IsCheckOverdue") == 1 && !deposit.dueIsOverdue) {
            deposit.due = fee - deposit.overduePaid;
            deposit.paid = false;
            deposit.dueIsOverdue = true;
        }
        if (!deposit.paid) {
            answer.putAll(map("IsNeedPay", true, "Amount", deposit.due, "PayDescription", "超期" + overdue + "小时，需支付" + deposit.due + "元",
                    "AliQrCodeUrl", base + "/pay/ali/D" + deposit.preDepositOrderId,
                    "WxQrCodeUrl", base + "/pay/wx/D" + deposit.preDepositOrderId));
        }
        return answer;
    }

    private synchronized Object confirmExpressOutByPassword(JsonObject request) throws ApiStandIn.Refusal {
        Deposit deposit = byId(request);
        if (deposit.state != State.CONFIRMED || !deposit.pickupCode.equals(text(request, "Password"))) {
            return map("IsConfirmSuccess", false, "ConfirmMsg", "取件码不正确");
        }
        if (!deposit.paid) return map("IsConfirmSuccess", false, "ConfirmMsg", "超期费用未支付");
        deposit.state = State.TAKEN;
        cells.release(deposit.cell, false);
        return map("IsConfirmSuccess", true, "ConfirmMsg", "取件成功");
    }
}
