package standin.http;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.http.ApiStandIn.md5;
import static standin.http.ApiStandIn.text;

/**
 * Stand-in for the backend's courier account endpoints (it can't be had here): login by phone and
 * password (UserAccount/LoginInfoLine), the personal centre's account information
 * (UserAccount/AccountInformation) and the registration link (Download/GetCourierRegisterLink).
 * The couriers are seeded with addCourier; their balance, free cells and retained parcels come
 * from the parcel store of the SendOrderApi beside it.
 */
public final class CourierAccountApi {

    private static final class Account {
        final long id;
        final String phone, password, name;
        final int companyId;
        final double wallet;

        Account(long id, String phone, String password, String name, int companyId, double wallet) {
            this.id = id;
            this.phone = phone;
            this.password = password;
            this.name = name;
            this.companyId = companyId;
            this.wallet = wallet;
        }
    }

    private final SendOrderApi parcels;
    private final List<Account> accounts = new ArrayList<>();
    private ApiStandIn server;

    public CourierAccountApi(SendOrderApi parcels) {
        this.parcels = parcels;
    }

    /** A courier of the given company with this login and balance (yuan); returns the account id. */
    public synchronized long addCourier(String phone, String password, String name, int companyId, double walletYuan) {
        long id = 501 + accounts.size();
        accounts.add(new Account(id, phone, password, name, companyId, walletYuan));
        return id;
    }

    public CourierAccountApi install(ApiStandIn standIn) {
        server = standIn;
        standIn.on("UserAccount/LoginInfoLine", this::login)
                .on("UserAccount/AccountInformation", this::accountInformation)
                .on("Download/GetCourierRegisterLink", this::registerLink);
        return this;
    }

    /** The password arrives only as the MD5 of phone and password (upper-case hex). */
    private synchronized Object login(JsonObject request) throws ApiStandIn.Refusal {
        String phone = text(request, "CourierAccount");
        for (Account account : accounts) {
            if (account.phone.equals(phone) && md5(phone + account.password).equals(text(request, "CourierPassword"))) {
                return courierInfo(account);
            }
        }
        throw new ApiStandIn.Refusal(400, "账号或密码错误");
    }

    private Map<String, Object> courierInfo(Account account) {
        double balance = balance(account);
        List<Map<String, Object>> companies = new ArrayList<>();
        for (Integer id : parcels.companies().keySet()) companies.add(parcels.company(id, id == account.companyId));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("AccountId", account.id);
        info.put("userAccount", account.phone);
        info.put("userName", account.name);
        info.put("UserType", 30);
        info.put("overTime", 0);
        // The login's fee is in thousandths of a yuan; AccountInformation's WalletAmount in yuan.
        info.put("accountFee", balance * 1000);
        info.put("ExpressCompanyId", account.companyId);
        info.put("ExpressCompanyName", parcels.companyName(account.companyId));
        info.put("expressCompany", parcels.company(account.companyId, true));
        info.put("expressCompanyList", companies);
        info.put("IdNumbers", "");
        info.put("RetentionCount", parcels.retentionCount(account.id));
        info.put("IsRemindBalanceNotEnough", balance <= 0);
        info.put("RemindBalanceNotEnoughMessage", balance <= 0 ? "余额不足，请充值" : "");
        info.put("HistoryMobileList", "");
        info.put("MsgSendFailureOrderCount", 0);
        info.put("CellCountList", parcels.cellCounts());
        info.put("Token", UUID.randomUUID().toString());
        info.put("TokenExpireTime", "");
        return info;
    }

    private synchronized Object accountInformation(JsonObject request) throws ApiStandIn.Refusal {
        long id = request.get("AccountId").getAsLong();
        for (Account account : accounts) {
            if (account.id == id) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("WalletAmount", balance(account));
                data.put("MsgSendFailureOrderCount", 0);
                data.put("LingerOrderCount", parcels.retentionCount(id));
                data.put("CellCountList", parcels.cellCounts());
                return data;
            }
        }
        throw new ApiStandIn.Refusal(400, "账号不存在");
    }

    private double balance(Account account) {
        return account.wallet - parcels.spent(account.id);
    }

    /** The courier app's download link carries this device's registration code. */
    private Object registerLink(JsonObject request) {
        String sn = text(request, "SmartBoxSn");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ExcuteResult", server.url() + "/courier/app?registerCode=" + md5(sn).substring(0, 6));
        data.put("ExcuteMsg", "");
        return data;
    }
}
