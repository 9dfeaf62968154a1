package backend;

import X.ProtocolAttribute;
import X.ProtocolNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the payment backend server: answers the app's payment iqs from accounts, stores and transactions
 * it keeps in memory.
 */
public final class PaymentBackend {
    private static final PaymentBackend INSTANCE = new PaymentBackend();

    public static final class Account {
        public final String currency;
        public BigDecimal balance;
        public final HashMap<String, String> credentials = new HashMap<>();

        Account(String currency, BigDecimal balance) {
            this.currency = currency;
            this.balance = balance;
        }
    }

    public static final class Transaction {
        public final String id;
        public final String type;
        public final String sender;
        public final String receiver;
        public final BigDecimal amount;
        public final BigDecimal fee;
        public final String currency;
        public final String description;
        public final String credentialId;

        Transaction(String id, String type, String sender, String receiver, BigDecimal amount, BigDecimal fee,
                    String currency, String description, String credentialId) {
            this.id = id;
            this.type = type;
            this.sender = sender;
            this.receiver = receiver;
            this.amount = amount;
            this.fee = fee;
            this.currency = currency;
            this.description = description;
            this.credentialId = credentialId;
        }
    }

    public final HashMap<String, Account> accounts = new HashMap<>();
    public final HashMap<String, String> stores = new HashMap<>();
    public final List<Transaction> transactions = new ArrayList<>();

    public static PaymentBackend get() {
        return INSTANCE;
    }

    public synchronized Account openAccount(String user, String currency, String balance) {
        Account account = new Account(currency, new BigDecimal(balance));
        this.accounts.put(user, account);
        return account;
    }

    /**
     * The reply iq: type "result" with the answer node, or type "error" with an error node (code, text).
     */
    public synchronized ProtocolNode handle(String user, ProtocolNode iq) {
        String id = iq.getAttribute("id").value;
        ProtocolNode request = iq.children.isEmpty() ? null : iq.children.get(0);
        ProtocolAttribute action = request == null ? null : request.getAttribute("action");
        Account account = this.accounts.get(user);
        try {
            if (action == null) {
                throw new Failure(400, "bad-request");
            }
            if (account == null) {
                throw new Failure(401, "not-authorized");
            }
            ProtocolNode answer;
            switch (action.value) {
                case "novi-send-money":
                    answer = sendMoney(user, account, request);
                    break;
                case "novi-withdraw-cash":
                    answer = withdrawCash(user, account, request);
                    break;
                case "novi-upload-video-selfie":
                    answer = uploadVideoSelfie(user, request);
                    break;
                case "novi-answer-video-selfie-step-up-challenge":
                    answer = answerVideoSelfie(user, request);
                    break;
                default:
                    throw new Failure(501, "feature-not-implemented");
            }
            return reply(id, "result", answer);
        } catch (Failure failure) {
            return reply(id, "error", new ProtocolNode("error", new ProtocolAttribute[]{
                    new ProtocolAttribute("code", String.valueOf(failure.code)),
                    new ProtocolAttribute("text", failure.getMessage())}, null));
        } catch (RuntimeException e) {
            return reply(id, "error", new ProtocolNode("error", new ProtocolAttribute[]{
                    new ProtocolAttribute("code", "400"), new ProtocolAttribute("text", "bad-request")}, null));
        }
    }

    private ProtocolNode sendMoney(String user, Account account, ProtocolNode request) throws Failure {
        String receiver = value(request, "receiver");
        BigDecimal amount = amount(request, "amount");
        BigDecimal fee = amount(request, "fee");
        String currency = value(request, "currency");
        if (!account.currency.equals(currency)) {
            throw new Failure(2827, "currency-mismatch");
        }
        if (receiver.equals(user)) {
            throw new Failure(2828, "self-payment");
        }
        String credentialId = optional(request, "credential_id");
        BigDecimal total = amount.add(fee);
        BigDecimal fromBalance = total.min(account.balance);
        if (fromBalance.compareTo(total) < 0 && (credentialId == null || !account.credentials.containsKey(credentialId))) {
            throw new Failure(2826, "insufficient-funds");
        }
        account.balance = account.balance.subtract(fromBalance);
        Account receiverAccount = this.accounts.get(receiver);
        String status = "PENDING_CLAIM";
        if (receiverAccount != null && receiverAccount.currency.equals(currency)) {
            receiverAccount.balance = receiverAccount.balance.add(amount);
            status = "COMPLETED";
        }
        Transaction transaction = record("P2P", user, receiver, amount, fee, currency, optional(request, "description"), credentialId);
        return transactionNode(transaction, status, null);
    }

    private ProtocolNode withdrawCash(String user, Account account, ProtocolNode request) throws Failure {
        String locationId = value(request, "location_id");
        if (!this.stores.containsKey(locationId)) {
            throw new Failure(2830, "unknown-location");
        }
        BigDecimal amount = amount(request, "amount");
        BigDecimal fee = amount(request, "fee");
        if (!account.currency.equals(value(request, "currency"))) {
            throw new Failure(2827, "currency-mismatch");
        }
        BigDecimal total = amount.add(fee);
        if (account.balance.compareTo(total) < 0) {
            throw new Failure(2826, "insufficient-funds");
        }
        account.balance = account.balance.subtract(total);
        Transaction transaction = record("WITHDRAWAL", user, locationId, amount, fee, account.currency, null, null);
        String code = String.format("%08d", Math.abs((transaction.id + user + locationId).hashCode()) % 100000000);
        return transactionNode(transaction, "PENDING_PICKUP", code);
    }

    private Transaction record(String type, String sender, String receiver, BigDecimal amount, BigDecimal fee,
                               String currency, String description, String credentialId) {
        Transaction transaction = new Transaction("T" + (this.transactions.size() + 1), type, sender, receiver, amount,
                fee, currency, description, credentialId);
        this.transactions.add(transaction);
        return transaction;
    }

    private static ProtocolNode transactionNode(Transaction transaction, String status, String code) {
        ArrayList<ProtocolAttribute> attributes = new ArrayList<>();
        attributes.add(new ProtocolAttribute("id", transaction.id));
        attributes.add(new ProtocolAttribute("status", status));
        attributes.add(new ProtocolAttribute("amount", transaction.amount.toPlainString()));
        attributes.add(new ProtocolAttribute("currency", transaction.currency));
        if (code != null) {
            attributes.add(new ProtocolAttribute("pickup_code", code));
        }
        return new ProtocolNode("transaction", attributes.toArray(new ProtocolAttribute[0]), null);
    }

    private static ProtocolNode reply(String id, String type, ProtocolNode child) {
        return new ProtocolNode("iq", new ProtocolAttribute[]{new ProtocolAttribute("id", id),
                new ProtocolAttribute("type", type)}, new ProtocolNode[]{child});
    }

    private static String optional(ProtocolNode node, String name) {
        ProtocolAttribute attribute = node.getAttribute(name);
        return attribute == null ? null : attribute.value;
    }

    private static String value(ProtocolNode node, String name) throws Failure {
        String value = optional(node, name);
        if (value == null) {
            throw new Failure(400, "missing " + name);
        }
        return value;
    }

    private static BigDecimal amount(ProtocolNode node, String name) throws Failure {
        BigDecimal amount = new BigDecimal(value(node, name));
        if (amount.signum() < 0) {
            throw new Failure(400, "negative " + name);
        }
        return amount;
    }

    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    public static final class Challenge {
        public final String id;
        public final String user;
        public final String type;
        public final List<String> headDirections = new ArrayList<>();
        public final java.io.ByteArrayOutputStream video = new java.io.ByteArrayOutputStream();
        public String status = "PENDING";

        Challenge(String id, String user, String type) {
            this.id = id;
            this.user = user;
            this.type = type;
        }
    }

    private static final String[] HEAD_DIRECTIONS = {"LEFT", "RIGHT", "UP", "DOWN"};
    public final HashMap<String, Challenge> challenges = new HashMap<>();

    /**
     * A new step-up challenge for the user; a selfie one asks for three head movements, starting at a place that
     * turns with each challenge.
     */
    public synchronized Challenge newChallenge(String user, String type) {
        Challenge challenge = new Challenge("SU" + (this.challenges.size() + 1), user, type);
        if ("SELFIE".equals(type)) {
            for (int i = 0; i < 3; i++) {
                challenge.headDirections.add(HEAD_DIRECTIONS[(this.challenges.size() + i) % HEAD_DIRECTIONS.length]);
            }
        }
        this.challenges.put(challenge.id, challenge);
        return challenge;
    }

    private Challenge pendingChallenge(String user, ProtocolNode request, String type) throws Failure {
        Challenge challenge = this.challenges.get(value(request, "challenge_id"));
        if (challenge == null || !challenge.user.equals(user) || !challenge.type.equals(type)) {
            throw new Failure(404, "unknown-challenge");
        }
        if (!"PENDING".equals(challenge.status)) {
            throw new Failure(409, "challenge-answered");
        }
        return challenge;
    }

    private ProtocolNode uploadVideoSelfie(String user, ProtocolNode request) throws Failure {
        Challenge challenge = pendingChallenge(user, request, "SELFIE");
        if (Integer.parseInt(value(request, "offset")) != challenge.video.size()) {
            throw new Failure(409, "offset-mismatch");
        }
        byte[] data = java.util.Base64.getDecoder().decode(value(request, "data"));
        challenge.video.write(data, 0, data.length);
        return new ProtocolNode("upload", new ProtocolAttribute[]{
                new ProtocolAttribute("received", String.valueOf(challenge.video.size()))}, null);
    }

    /**
     * A complete, non-empty video passes the challenge.
     */
    private ProtocolNode answerVideoSelfie(String user, ProtocolNode request) throws Failure {
        Challenge challenge = pendingChallenge(user, request, "SELFIE");
        int size = Integer.parseInt(value(request, "size"));
        if (size == 0 || size != challenge.video.size()) {
            throw new Failure(2900, "incomplete-video");
        }
        challenge.status = "SUCCESS";
        return new ProtocolNode("step_up", new ProtocolAttribute[]{new ProtocolAttribute("challenge_id", challenge.id),
                new ProtocolAttribute("status", challenge.status)}, null);
    }
}
