/*
 * Each route registered here reads and changes the shared in-memory Store through q.s, keeps every
 * amount in cents and shows it in yuan, and rejects a bad request by throwing Fail with a message;
 * the only randomness is the red-packet split, which draws from the Store's own random source.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Ok;
import backend.BackendServer.Req;
import backend.Store.Bonus;
import backend.Store.Group;
import backend.Store.Transfer;
import backend.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.m;
import static backend.Store.yuan;

// Stand-in for the backend's wallet: ApiUrls.WalletApi (balance, bills, transfers, withdrawals,
// top-up orders that stay unpaid until a test marks them paid), BankApi (bank cards) and BonusApi
// (red packets split at random among the grabbers, the rest refunded when they expire).
class WalletApi {

    /** Withdrawal fee rate. */
    static final double RATE = 0.006;

    static void routes(BackendServer b) {
        b.on("wallet/info", q -> m("money", yuan(q.u.balance), "rate", RATE, "is_bind_bank", q.u.cards.isEmpty() ? 0 : 1));
        b.on("wallet/bills", q -> {
            int type = q.i("type");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> bill : q.u.bills)
                if (type == 0 || bill.get("inout").equals(type == 1 ? "in" : "out")) list.add(bill);
            return MomentApi.page(q, list, 20);
        });
        b.on("wallet/transfer", q -> {
            User to = q.s.user(q.need("to_accid"));
            if (to == q.u) throw new Fail("不能转账给自己");
            long amount = Store.cents(q.need("amount"));
            q.s.checkPayPwd(q.u, q.p("pay_pwd"));
            q.s.book(q.u, -amount, 4, "转账给" + to.nickname);
            Transfer t = new Transfer();
            t.id = q.s.nextId();
            t.sn = Store.fmt(Store.now(), "yyyyMMddHHmmss") + t.id;
            t.from = q.u.accid;
            t.to = to.accid;
            t.amount = amount;
            t.desc = q.p("desc");
            t.addTime = Store.now();
            t.expireTime = t.addTime + q.s.expireMillis;
            q.s.transfers.put(t.id, t);
            return new Ok("转账成功", transfer(q, t));
        });
        b.on("wallet/transferDetail", q -> transfer(q, myTransfer(q, false)));
        b.on("wallet/transferReceive", q -> {
            Transfer t = myTransfer(q, true);
            if (t.status != 0) throw new Fail(t.status == 1 ? "转账已收款" : "转账已退还");
            t.status = 1;
            t.receivedTime = Store.now();
            q.s.book(q.u, t.amount, 12, "收到转账");
            q.s.payNotice(t.to, "转账收款到账", "zhuangzhang_shouqu", t.amount);
            q.s.payNotice(t.from, "转账已被收款", "zhuangzhang_daozhang", t.amount);
            return new Ok("已收款", transfer(q, t));
        });
        b.on("wallet/transferReturn", q -> {
            Transfer t = myTransfer(q, true);
            if (t.status != 0) throw new Fail(t.status == 1 ? "转账已收款" : "转账已退还");
            t.status = 2;
            t.expireTime = Store.now();
            q.s.book(q.s.users.get(t.from), t.amount, 12, "转账退还");
            q.s.payNotice(t.from, "转账退款到账", "zhuangzhang_tuihuan", t.amount, "time_begin", Store.fmt(t.addTime),
                    "time_end", Store.fmt(t.expireTime), "descnote", "对方已退还");
            return new Ok("已退还", transfer(q, t));
        });
        b.on("wallet/withdraw", q -> {
            long amount = Store.cents(q.need("amount"));
            Map<String, Object> card = card(q, q.need("bind_id"));
            q.s.checkPayPwd(q.u, q.p("pay_pwd"));
            long fee = BigDecimal.valueOf(amount * RATE).setScale(0, RoundingMode.HALF_UP).longValue();
            q.s.book(q.u, -(amount + fee), 3, "提现");
            q.s.payNotice(q.u.accid, "提现申请成功", "tixian_daozhang", amount, "channel", (String) card.get("showName"));
            return new Ok("提现申请已提交", m("estimate_time", Store.fmt(Store.now() + 2 * 3600000L), "bank_info", card.get("showName"),
                    "amount", yuan(amount), "sxf", yuan(fee)));
        });
        b.on("wallet/recharge", q -> {
            long amount = Store.cents(q.need("amount"));
            String orderNo = Store.fmt(Store.now(), "yyyyMMddHHmmss") + q.s.nextId();
            if (q.p("pay_code").equals("xiandaiwap")) card(q, q.need("bank_id"));
            else if (!q.p("pay_code").equals("weixin")) throw new Fail("不支持的支付方式");
            q.s.orders.put(orderNo, m("orderNo", orderNo, "accid", q.u.accid, "amount", amount, "pay_code", q.p("pay_code"), "paid", false));
            // the UnionPay WAP answer is the page itself (MallWebViewActivity loads it as HTML): a form that goes on to the order's pay page
            if (q.p("pay_code").equals("xiandaiwap")) return m("payUrl", "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\""
                    + q.root + "pay/" + orderNo + "\"></form></body></html>");
            String nonce = Store.md5(orderNo + System.nanoTime()).substring(0, 16);
            return m("wechatPay", m("partnerid", "youyou", "prepayid", orderNo, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", String.valueOf(Store.now() / 1000), "sign", Store.md5(orderNo + nonce).toUpperCase()));
        });
        b.on("wallet/resendSms", q -> {
            if (!q.s.orders.containsKey(q.need("trxId"))) throw new Fail("订单不存在");
            q.s.issueSms(q.u.mobile, "10");
            return new Ok("验证码已发送", null);
        });

        // ---- BankApi
        b.on("bank/cardInfo", q -> bankOf(q.need("cardno")));
        b.on("bank/bind", q -> {
            String cardno = q.need("cardno");
            String bank = bankOf(cardno);
            for (Map<String, Object> c : q.u.cards) if (c.get("number").equals(cardno)) throw new Fail("该银行卡已绑定");
            q.s.checkSms(q.need("mobile"), "9", q.p("smscode"));
            String tail = cardno.substring(cardno.length() - 4);
            q.u.cards.add(m("id", q.s.nextId(), "bankName", bank, "cardType", bank.substring(bank.indexOf('-') + 1),
                    "cardno", "**** **** **** " + tail, "showName", bank.substring(0, bank.indexOf('-')) + "(" + tail + ")",
                    "number", cardno, "mobile", q.p("mobile")));
            return new Ok("绑定成功", null);
        });
        b.on("bank/list", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : q.u.cards) list.add(m("id", c.get("id"), "bankName", c.get("bankName"), "cardType", c.get("cardType"),
                    "cardno", c.get("cardno"), "showName", c.get("showName")));
            return list;
        });
        b.on("bank/unbind", q -> {
            Map<String, Object> card = card(q, q.need("bindId"));
            q.s.checkPayPwd(q.u, q.p("payPwd"));
            q.u.cards.remove(card);
            return new Ok("解绑成功", null);
        });
        b.on("bank/payConfirm", q -> {
            Map<String, Object> order = q.s.orders.get(q.need("trxId"));
            if (order == null || !order.get("accid").equals(q.u.accid)) throw new Fail("订单不存在");
            q.s.checkSms(q.u.mobile, "10", q.p("sms_code"));
            throw new Fail("支付未完成");
        });

        // ---- BonusApi
        b.on("bonus/send", q -> {
            Bonus bo = new Bonus();
            bo.type = q.p("type").equals("2") ? 2 : 1;
            bo.num = bo.type == 1 ? 1 : Math.max(1, q.i("bonusnum"));
            bo.amount = Store.cents(q.need("amount"));
            if (bo.amount < bo.num) throw new Fail("每个红包至少0.01元");
            if (bo.type == 1) {
                bo.toaccid = q.s.user(q.need("toaccid")).accid;
                if (bo.toaccid.equals(q.u.accid)) throw new Fail("不能给自己发红包");
            } else {
                Group g = q.s.group(q.need("togid"));
                q.s.member(g, q.u.accid);
                bo.togid = g.id;
            }
            q.s.checkPayPwd(q.u, q.p("pay_pwd"));
            q.s.book(q.u, -bo.amount, 2, "发红包");
            bo.id = q.s.nextId();
            bo.from = q.u.accid;
            bo.desc = q.p("desc").isEmpty() ? "恭喜发财，大吉大利" : q.p("desc");
            bo.sendTime = Store.now();
            bo.expireTime = bo.sendTime + q.s.expireMillis;
            long rest = bo.amount;
            for (int left = bo.num; left > 1; left--) { // random split, at least 0.01 each
                long share = 1 + (long) (q.s.random.nextDouble() * Math.max(1, rest / left * 2 - 1));
                share = Math.min(share, rest - (left - 1));
                bo.shares.add(share);
                rest -= share;
            }
            bo.shares.add(rest);
            q.s.bonuses.put(bo.id, bo);
            return new Ok("发送成功", bo.id);
        });
        b.on("bonus/open", q -> {
            Bonus bo = bonus(q);
            if (bo.expireNum > 0) throw new Fail("红包已过期");
            for (Map<String, Object> g : bo.grabs) if (g.get("accid").equals(q.u.accid)) throw new Fail("你已经领过这个红包了");
            if (bo.type == 1 && !bo.toaccid.equals(q.u.accid)) throw new Fail("该红包不是发给你的");
            if (bo.type == 2) q.s.member(q.s.group(bo.togid), q.u.accid);
            if (bo.shares.isEmpty()) throw new Fail("红包已被领完");
            long share = bo.shares.remove(0);
            long time = Store.now() / 1000;
            bo.grabs.add(m("id", Long.parseLong(q.s.nextId()), "bonus_id", Long.parseLong(bo.id), "accid", q.u.accid, "amount", yuan(share),
                    "cents", share, "receive_time", time, "best", 0));
            if (bo.shares.isEmpty() && bo.num > 1) {
                Map<String, Object> best = bo.grabs.get(0);
                for (Map<String, Object> g : bo.grabs) if ((Long) g.get("cents") > (Long) best.get("cents")) best = g;
                best.put("best", 1);
            }
            q.s.book(q.u, share, 2, "领取红包");
            return new Ok("领取成功", m("amount", yuan(share), "receive_time", time, "name", q.s.users.get(bo.from).nickname));
        });
        b.on("bonus/detail", q -> {
            Bonus bo = bonus(q);
            Map<String, Object> info = bonusFields(q, bo);
            double mine = 0;
            List<Object> details = new ArrayList<>();
            for (Map<String, Object> g : bo.grabs) {
                if (g.get("accid").equals(q.u.accid)) mine = (Long) g.get("cents") / 100.0;
                details.add(grab(q, g));
            }
            info.put("my_receive_amount", mine);
            info.put("has_many_detail", details);
            return info;
        });
        b.on("bonus/received", q -> {
            List<Object> all = new ArrayList<>();
            long total = 0;
            int king = 0;
            for (Bonus bo : q.s.bonuses.values()) {
                for (Map<String, Object> g : bo.grabs) {
                    if (!g.get("accid").equals(q.u.accid)) continue;
                    Map<String, Object> item = grab(q, g);
                    item.put("belongs_bonus", bonusFields(q, bo));
                    all.add(0, item);
                    total += (Long) g.get("cents");
                    king += (Integer) g.get("best");
                }
            }
            return m("total_records", all.size(), "total_amount", yuan(total), "total_king", king, "data", MomentApi.page(q, all, 20));
        });
        b.on("bonus/sent", q -> {
            List<Object> all = new ArrayList<>();
            long total = 0;
            for (Bonus bo : q.s.bonuses.values()) {
                if (!bo.from.equals(q.u.accid)) continue;
                all.add(0, bonusFields(q, bo));
                total += bo.amount;
            }
            return m("total_records", all.size(), "total_amount", yuan(total), "data", MomentApi.page(q, all, 20));
        });
    }

    static Map<String, Object> card(Req q, String id) {
        for (Map<String, Object> c : q.u.cards) if (c.get("id").equals(id)) return c;
        throw new Fail("银行卡不存在");
    }

    /** "Bank-card type" from the card number's prefix. */
    static String bankOf(String cardno) {
        if (!cardno.matches("\\d{12,19}")) throw new Fail("银行卡号不正确");
        String[][] banks = {{"622588", "招商银行"}, {"621483", "招商银行"}, {"622202", "中国工商银行"}, {"621700", "中国建设银行"},
                {"622848", "中国农业银行"}, {"621661", "中国银行"}, {"622262", "交通银行"}};
        for (String[] bank : banks) if (cardno.startsWith(bank[0])) return bank[1] + "-储蓄卡";
        return "银联-储蓄卡";
    }

    /** A transfer the signed-in user sent or received; onlyRecipient for accepting or returning it. */
    static Transfer myTransfer(Req q, boolean onlyRecipient) {
        Transfer t = q.s.transfers.get(q.need("id"));
        if (t == null || !t.to.equals(q.u.accid) && (onlyRecipient || !t.from.equals(q.u.accid))) throw new Fail("转账不存在");
        return t;
    }

    static Map<String, Object> transfer(Req q, Transfer t) {
        // change_desc is the note and a comma: the chat shows what comes before its last comma
        return m("id", t.id, "log_sn", t.sn, "change_type", "4", "accid", t.from, "from_name", q.s.users.get(t.from).nickname,
                "to_accid", t.to, "to_name", q.s.users.get(t.to).nickname, "amount", yuan(t.amount), "change_desc", t.desc + ",转账",
                "add_time", String.valueOf(t.addTime / 1000), "received_time", String.valueOf(t.receivedTime / 1000),
                "expire_time", String.valueOf(t.expireTime / 1000), "is_expire", t.expired ? "1" : "0",
                "is_status", String.valueOf(t.status));
    }

    static Bonus bonus(Req q) {
        Bonus bo = q.s.bonuses.get(q.need("bonus_id"));
        if (bo == null) throw new Fail("红包不存在");
        return bo;
    }

    static Map<String, Object> grab(Req q, Map<String, Object> g) {
        User u = q.s.users.get((String) g.get("accid"));
        return m("id", g.get("id"), "bonus_id", g.get("bonus_id"), "accid", u.accid, "amount", g.get("amount"),
                "receive_time", g.get("receive_time"), "best", g.get("best"), "receive_name", u.nickname, "receive_icon", q.url(u.avatar));
    }

    static Map<String, Object> bonusFields(Req q, Bonus bo) {
        User from = q.s.users.get(bo.from);
        long rest = 0;
        for (long s : bo.shares) rest += s;
        User to = q.s.users.get(bo.toaccid);
        Group g = q.s.groups.get(bo.togid);
        return m("id", Long.parseLong(bo.id), "accid", bo.from, "toaccid", bo.toaccid, "togid", bo.togid, "amount", yuan(bo.amount),
                "is_pay", 1, "order_id", Long.parseLong(bo.id), "bonus_type", bo.type, "bonus_num", bo.num,
                "send_time", bo.sendTime / 1000, "expire_time", bo.expireTime / 1000, "expire_num", bo.expireNum,
                "remnant_num", bo.shares.size(), "remnant_amount", yuan(rest), "bonus_desc", bo.desc,
                "send_accid_name", from.nickname, "receive_num", bo.grabs.size(), "send_icon", q.url(from.avatar),
                "receive_accid_name", to != null ? to.nickname : g != null ? g.name : "");
    }
}
