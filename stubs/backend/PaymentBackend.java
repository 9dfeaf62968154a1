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
                case "novi-start-step-up-challenge":
                    answer = startChallenge(user, request);
                    break;
                case "novi-answer-sms-otp-step-up-challenge":
                    answer = answerSmsCode(user, request);
                    break;
                case "novi-answer-selfie-manual-review":
                    answer = requestManualReview(user, request);
                    break;
                case "novi-answer-password-change-step-up-challenge":
                    answer = changePassword(user, request);
                    break;
                case "novi-answer-text-input-step-up-challenge":
                    answer = answerTextInput(user, request);
                    break;
                case "novi-upload-kyc-image":
                    answer = uploadKycImage(user, request);
                    break;
                case "novi-submit-kyc-answer":
                    answer = submitKycAnswer(user, request);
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
        public String metadata;
        public String code;
        public int documentsNeeded;
        public int documents;
        public final HashMap<String, String> questions = new HashMap<>();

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

    private static final String[][] KYC_STEPS = {{"DOB", "DOB:DATE"}, {"NAME", "NAME__FIRST_NAME:TEXT", "NAME__MIDDLE_NAME:TEXT:optional",
            "NAME__LAST_NAME:TEXT"}, {"RESIDENTIAL_ADDRESS", "ADDRESS__LINE1:TEXT", "ADDRESS__LINE2:TEXT:optional", "ADDRESS__CITY:TEXT",
            "ADDRESS__ZIP:TEXT"}, {"NATIONALITY_AND_BIRTH_INFO", "NATIONALITY:SELECT", "PLACE_OF_BIRTH__CITY:TEXT",
            "PLACE_OF_BIRTH__COUNTRY:SELECT"}, {"ID_PHOTO", "ID_PHOTO:PHOTO"}};
    private static final String COUNTRIES = "MX,US,GT,CO";
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    /** The texts sent to each user's phone, last one last. */
    public final HashMap<String, List<String>> smsOutbox = new HashMap<>();
    /** Each user's KYC answers by question type. */
    public final HashMap<String, HashMap<String, String>> kycAnswers = new HashMap<>();
    public final HashMap<String, String> passwords = new HashMap<>();
    public final HashMap<String, byte[]> images = new HashMap<>();
    public final List<String> manualReviews = new ArrayList<>();

    private static ProtocolNode node(String tag, String... namesAndValues) {
        ProtocolAttribute[] attributes = new ProtocolAttribute[namesAndValues.length / 2];
        for (int i = 0; i < attributes.length; i++) {
            attributes[i] = new ProtocolAttribute(namesAndValues[2 * i], namesAndValues[2 * i + 1]);
        }
        return new ProtocolNode(tag, attributes, null);
    }

    private ProtocolNode startChallenge(String user, ProtocolNode request) throws Failure {
        String type = value(request, "type");
        ProtocolNode stepUp = request.getChild("step_up");
        Challenge challenge = newChallenge(user, type);
        challenge.metadata = stepUp == null ? null : optional(stepUp, "metadata");
        ProtocolNode answer = node("step_up_challenge", "challenge_id", challenge.id, "type", type);
        switch (type) {
            case "SELFIE":
                answer.attributes.add(new ProtocolAttribute("head_directions", String.join(",", challenge.headDirections)));
                break;
            case "SMS_OTP":
                challenge.code = String.format("%06d", this.random.nextInt(1000000));
                this.smsOutbox.computeIfAbsent(user, u -> new ArrayList<>()).add("Your verification code is " + challenge.code);
                String number = user.substring(0, user.indexOf('@'));
                answer.attributes.add(new ProtocolAttribute("phone_number", "+" + "•••" + number.substring(Math.max(0, number.length() - 4))));
                break;
            case "DOCUMENT_UPLOAD":
                String[][] lists = {{"Passport:PASSPORT", "National ID:NATIONAL_ID"}, {"Proof of address:PROOF_OF_ADDRESS"}};
                challenge.documentsNeeded = lists.length;
                for (String[] list : lists) {
                    ProtocolNode listNode = node("document_list");
                    for (String option : list) {
                        listNode.children.add(node("option", "name", option.split(":")[0], "type", option.split(":")[1]));
                    }
                    answer.children.add(listNode);
                }
                break;
            case "REKYC":
                challenge.documentsNeeded = 1;
                break;
            case "KYC":
                answer.children.add(identityContent());
                answer.children.add(kycNode(user));
                break;
            case "TEXT_INPUT":
                HashMap<String, String> known = this.kycAnswers.getOrDefault(user, new HashMap<>());
                for (String question : new String[]{"ADDRESS__ZIP", "PLACE_OF_BIRTH__COUNTRY"}) {
                    if (known.containsKey(question)) {
                        challenge.questions.put(String.valueOf(challenge.questions.size()), known.get(question));
                        answer.children.add(node("question", "index", String.valueOf(challenge.questions.size() - 1), "question_type", question,
                                "kind", question.endsWith("COUNTRY") ? "DROPDOWN" : "TEXT", "options", COUNTRIES));
                    }
                }
                if (challenge.questions.isEmpty()) {
                    challenge.status = "FAIL";
                    throw new Failure(2902, "no-questions");
                }
                break;
        }
        return answer;
    }

    private static ProtocolNode identityContent() {
        ProtocolNode content = node("identity_content", "action_text", "Continue");
        content.children.add(node("title", "text", "Verify your identity"));
        content.children.add(node("subtitle", "text", "It takes about 5 minutes"));
        ProtocolNode description = node("description", "text", "We ask for your details as the law requires. Learn more");
        description.children.add(node("span", "kind", "link", "offset", "43", "length", "10", "value", "https://localhost/kyc"));
        content.children.add(description);
        return content;
    }

    /**
     * The KYC steps the user has not answered yet, with what is known for them; with none left, the onboarding success.
     */
    private ProtocolNode kycNode(String user) {
        HashMap<String, String> known = this.kycAnswers.computeIfAbsent(user, u -> new HashMap<>());
        ProtocolNode kyc = node("kyc");
        for (String[] step : KYC_STEPS) {
            if (known.containsKey(step[1].split(":")[0])) {
                continue;
            }
            ProtocolNode stepNode = node("kyc_step", "type", step[0], "country", "MX");
            for (int i = 1; i < step.length; i++) {
                String[] field = step[i].split(":");
                stepNode.children.add(node("field", "question_type", field[0], "kind", field[1], "required", String.valueOf(field.length < 3),
                        "options", COUNTRIES));
            }
            kyc.children.add(stepNode);
        }
        kyc.attributes.add(new ProtocolAttribute("status", kyc.children.isEmpty() ? "PASSED" : "IN_PROGRESS"));
        if (kyc.children.isEmpty()) {
            ProtocolNode success = node("onboarding_success", "title", "You're all set", "button_text", "Done", "full_name",
                    (known.get("NAME__FIRST_NAME") + " " + known.get("NAME__LAST_NAME")), "opened_at", known.get("opened_at"));
            success.children.add(node("text", "text", "Your account is ready to send and receive money."));
            kyc.children.add(success);
        }
        return kyc;
    }

    private Challenge userChallenge(String user, String id, String... types) throws Failure {
        Challenge challenge = this.challenges.get(id);
        if (challenge == null || !challenge.user.equals(user) || !java.util.Arrays.asList(types).contains(challenge.type)) {
            throw new Failure(404, "unknown-challenge");
        }
        if (!"PENDING".equals(challenge.status)) {
            throw new Failure(409, "challenge-answered");
        }
        return challenge;
    }

    private static ProtocolNode status(Challenge challenge) {
        return node("step_up", "challenge_id", challenge.id, "status", challenge.status);
    }

    /**
     * Three wrong codes end the challenge.
     */
    private ProtocolNode answerSmsCode(String user, ProtocolNode request) throws Failure {
        Challenge challenge = userChallenge(user, value(request.getChild("step_up_challenge"), "challenge_id"), "SMS_OTP");
        if (!challenge.code.equals(value(request, "answer"))) {
            if (++challenge.documents >= 3) {
                challenge.status = "FAIL";
            }
            throw new Failure(2901, "wrong-code");
        }
        challenge.status = "SUCCESS";
        return status(challenge);
    }

    private ProtocolNode requestManualReview(String user, ProtocolNode request) throws Failure {
        Challenge selfie = null;
        for (Challenge challenge : this.challenges.values()) {
            if (challenge.user.equals(user) && "SELFIE".equals(challenge.type) && "PENDING".equals(challenge.status)) {
                selfie = challenge;
            }
        }
        if (selfie == null) {
            throw new Failure(404, "unknown-challenge");
        }
        selfie.status = "PENDING_REVIEW";
        this.manualReviews.add(user);
        return status(selfie);
    }

    private ProtocolNode changePassword(String user, ProtocolNode request) throws Failure {
        Challenge challenge = userChallenge(user, value(request.getChild("step_up_challenge"), "challenge_id"), "PASSWORD_CHANGE");
        String password = value(request, "password");
        if (password.length() < 8 || password.equals(this.passwords.get(user))) {
            throw new Failure(2904, "weak-password");
        }
        this.passwords.put(user, password);
        challenge.status = "SUCCESS";
        return status(challenge);
    }

    private ProtocolNode answerTextInput(String user, ProtocolNode request) throws Failure {
        Challenge challenge = userChallenge(user, value(request.getChild("step_up_challenge"), "challenge_id"), "TEXT_INPUT");
        int right = 0;
        for (ProtocolNode answer : request.children) {
            if ("answer".equals(answer.tag)) {
                String expected = challenge.questions.get(value(answer, "question_index"));
                right += expected != null && expected.equalsIgnoreCase(value(answer, "value").trim()) ? 1 : 0;
            }
        }
        if (right < challenge.questions.size()) {
            challenge.status = "FAIL";
            throw new Failure(2903, "wrong-answers");
        }
        challenge.status = "SUCCESS";
        return status(challenge);
    }

    /**
     * Keeps the image under a new handle; with a step-up's metadata it counts as one of that step-up's documents.
     */
    private ProtocolNode uploadKycImage(String user, ProtocolNode request) throws Failure {
        byte[] data = java.util.Base64.getDecoder().decode(value(request, "data"));
        if (data.length == 0) {
            throw new Failure(400, "empty-image");
        }
        String handle = "IMG" + (this.images.size() + 1);
        this.images.put(handle, data);
        String metadata = optional(request, "metadata");
        String status = "NONE";
        for (Challenge challenge : this.challenges.values()) {
            if (metadata != null && metadata.equals(challenge.metadata) && challenge.user.equals(user) && challenge.documentsNeeded > 0
                    && "PENDING".equals(challenge.status)) {
                if (++challenge.documents >= challenge.documentsNeeded) {
                    challenge.status = "SUCCESS";
                }
                status = challenge.status;
            }
        }
        return node("image", "handle", handle, "status", status);
    }

    /**
     * Keeps the step's answers once each required question has one (a date of birth 18 or more years back, an ID
     * photo this server holds), and answers with the steps left.
     */
    private ProtocolNode submitKycAnswer(String user, ProtocolNode request) throws Failure {
        String type = value(request, "type");
        ProtocolNode answer = request.getChild("answer");
        HashMap<String, String> given = new HashMap<>();
        if ("ID_PHOTO".equals(type)) {
            String handle = value(answer, "photo_id_handle");
            if (!this.images.containsKey(handle)) {
                throw new Failure(2905, "unknown-photo");
            }
            given.put("ID_PHOTO", handle);
        }
        for (ProtocolNode field : answer.children) {
            given.put(value(field, "question_type"), value(field, "value").trim());
        }
        for (String[] step : KYC_STEPS) {
            if (!step[0].equals(type)) {
                continue;
            }
            for (int i = 1; i < step.length; i++) {
                String[] field = step[i].split(":");
                if (field.length < 3 && (given.get(field[0]) == null || given.get(field[0]).isEmpty())) {
                    throw new Failure(2906, "missing " + field[0]);
                }
            }
        }
        String dob = given.get("DOB");
        if (dob != null) {
            java.time.LocalDate date;
            try {
                date = java.time.LocalDate.parse(dob);
            } catch (RuntimeException e) {
                throw new Failure(2907, "invalid-date");
            }
            if (date.plusYears(18).isAfter(java.time.LocalDate.now())) {
                throw new Failure(2908, "too-young");
            }
        }
        HashMap<String, String> known = this.kycAnswers.computeIfAbsent(user, u -> new HashMap<>());
        known.putAll(given);
        known.putIfAbsent("opened_at", String.valueOf(System.currentTimeMillis()));
        ProtocolNode kyc = kycNode(user);
        if ("PASSED".equals(kyc.getAttribute("status").value)) {
            for (Challenge challenge : this.challenges.values()) {
                if (challenge.user.equals(user) && "KYC".equals(challenge.type) && "PENDING".equals(challenge.status)) {
                    challenge.status = "SUCCESS";
                }
            }
        }
        return kyc;
    }
}
