package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The web-view pages the app opens (earnings, account, balance charge) as plain HTML showing the
 * signed-in driver's data; the account page's buttons call the app's bridge (language, sign out).
 * The driver comes from ?token=; a page
 * opened without a live one asks the app's JavaScript bridge (EgoMobileWeb.getAccessToken()) and
 * reloads with its token, unless the page has that token already (it tries once).
 */
final class Pages {

    private final Store store;

    Pages(Store store) {
        this.store = store;
    }

    private Store.Driver driver(Call call) {
        String token = call.query.get("token");
        Store.Session session = token == null ? null : store.sessions.get(token);
        return session == null || session.phoneOnly ? null : store.drivers.get(session.userId);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                + "</h1>" + body + "</body></html>";
    }

    private static BackendStandIn.Html signIn(String title) {
        // tries the bridge's token once: a page that has it already (dead too) stays
        return new BackendStandIn.Html(page(title, "<p id=\"signed-out\">Not signed in.</p><script>"
                + "var token = window.EgoMobileWeb && EgoMobileWeb.getAccessToken();"
                + "if (token && new URLSearchParams(location.search).get('token') !== token) location.search = '?token=' "
                + "+ encodeURIComponent(token);</script>"));
    }

    private static String esc(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static String rows(List<String[]> rows) {
        StringBuilder table = new StringBuilder("<table>");
        for (String[] row : rows) {
            table.append("<tr>");
            for (String cell : row)
                table.append("<td>").append(esc(cell)).append("</td>");
            table.append("</tr>");
        }
        return table.append("</table>").toString();
    }

    Object earnings(Call call) {
        Store.Driver d = driver(call);
        if (d == null)
            return signIn("Earnings");
        store.refresh(d);
        List<String[]> rows = new java.util.ArrayList<>();
        rows.add(new String[]{"Time", "Category", "Profit", "Settlement"});
        for (int i = d.transactions.size() - 1; i >= 0; i--) {
            Store.Transaction t = d.transactions.get(i);
            rows.add(new String[]{t.time, t.category, String.valueOf(t.profit), String.valueOf(t.settlement)});
        }
        return new BackendStandIn.Html(page("Earnings",
                "<p>" + esc(d.firstName + " " + d.lastName) + "</p>"
                        + "<p>Today: " + d.thisDayTotalTrips + " rides, profit " + d.thisDayProfit + " " + esc(d.currency)
                        + ", cash collected " + d.thisDayCashCollected + "</p>"
                        + "<p>Balance: <span id=\"balance\">" + d.balance + "</span> " + esc(d.currency) + "</p>"
                        + rows(rows)));
    }

    Object account(Call call) {
        Store.Driver d = driver(call);
        if (d == null)
            return signIn("Account");
        store.refresh(d);
        Store.Vehicle v = store.vehicles.get(d.currentVehicleId);
        List<String[]> rows = List.of(
                new String[]{"Name", d.firstName + " " + d.lastName},
                new String[]{"Phone", "+" + d.dialCode + " " + d.phone},
                new String[]{"E-mail", d.email},
                new String[]{"City", d.city},
                new String[]{"Status", d.augmentedCurrentStatus},
                new String[]{"Vehicle", v == null ? "-" : v.manufacturer + " " + v.model + " " + v.year + " "
                        + v.plateLetters + " " + v.plateNumber},
                new String[]{"Rides", String.valueOf((long) d.totalTrips)},
                new String[]{"Referral code", d.referralCode});
        // The app's bridge hears the page's events: a language chosen, the driver signed out
        return new BackendStandIn.Html(page("Account", rows(rows)
                + "<p><button id=\"english\" onclick=\"EgoMobileWeb.changeLanguage('en')\">English</button> "
                + "<button id=\"arabic\" onclick=\"EgoMobileWeb.changeLanguage('ar')\">Arabic</button></p>"
                + "<p><button id=\"sign-out\" onclick=\"fetch('/sessions2/current', {method: 'DELETE', headers: "
                + "{'X-Ego-Access-Token': new URLSearchParams(location.search).get('token')}})"
                + ".then(function () { EgoMobileWeb.signOut(); })\">Sign out</button></p>"));
    }

    Object balanceCharge(Call call) {
        Store.Driver d = driver(call);
        if (d == null)
            return signIn("Charge balance");
        return new BackendStandIn.Html(page("Charge balance",
                "<p>Balance: <span id=\"balance\">" + d.balance + "</span> " + esc(d.currency) + "</p>"
                        + "<form method=\"post\" action=\"/web/balance-charge?token=" + esc(call.query.get("token"))
                        + "\"><input name=\"amount\" type=\"number\" min=\"1\" step=\"0.01\">"
                        + "<button type=\"submit\">Charge</button></form>"));
    }

    /** The form's amount (a stand-in for the card payment) goes onto the balance. */
    Object charge(Call call) {
        Store.Driver d = driver(call);
        if (d == null)
            return signIn("Charge balance");
        double amount;
        try {
            Map<String, String> form = new java.util.HashMap<>();
            for (String pair : new String(call.raw, StandardCharsets.UTF_8).split("&"))
                if (pair.contains("="))
                    form.put(pair.substring(0, pair.indexOf('=')), java.net.URLDecoder.decode(
                            pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
            amount = Double.parseDouble(form.get("amount"));
        } catch (RuntimeException e) {
            throw new ApiError(422, "Enter an amount.");
        }
        if (amount <= 0)
            throw new ApiError(422, "Enter an amount above zero.");
        Store.Transaction t = new Store.Transaction();
        t.id = store.newId();
        t.at = System.currentTimeMillis();
        t.time = java.time.LocalDateTime.now(Store.ZONE).withNano(0).toString().replace('T', ' ');
        t.category = "balance charge";
        t.paymentMethod = "credit";
        t.settlement = Store.round2(amount);
        d.transactions.add(t);
        d.balance = Store.round2(d.balance + amount);
        return balanceCharge(call);
    }
}
