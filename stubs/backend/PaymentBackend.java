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
            if (account == null && !OPEN_ACTIONS.contains(action.value)) {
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
                    answer = handleAccount(user, account, request, action.value);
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

    /** Actions a phone may send before it has an account: onboarding, sign-up, login and public lists. */
    private static final java.util.Set<String> OPEN_ACTIONS = new java.util.HashSet<>(java.util.Arrays.asList(
            "novi-get-onboarding-config", "novi-get-supported-countries", "novi-save-country", "novi-save-citizenship",
            "novi-save-name", "novi-save-dob", "novi-save-place-of-birth", "novi-save-address", "novi-save-document",
            "novi-upload-document", "novi-fetch-form-based-onboarding", "novi-start-phone-verification",
            "novi-resend-phone-verification", "novi-complete-phone-verification", "novi-create-account", "novi-login",
            "novi-biometric-login", "novi-begin-reset-password", "novi-reset-password", "novi-get-tos", "novi-accept-tos",
            "novi-get-currency-metadata", "novi-get-tpp-details", "novi-get-limitation"));
    private static final int TOS_VERSION = 2;

    /** A country the wallet knows: its name, currency and subdivisions (code, name, served). */
    public static final class Country {
        public final String name;
        public final String currency;
        public final String[][] subdivisions;

        Country(String name, String currency, String[][] subdivisions) {
            this.name = name;
            this.currency = currency;
            this.subdivisions = subdivisions;
        }
    }

    /** A store where cash can be withdrawn. */
    public static final class Store {
        public final String name;
        public final String address;
        public final double latitude;
        public final double longitude;

        Store(String name, String address, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** What the backend knows of one phone's user beyond the balance: onboarding answers, keys, session. */
    public static final class Profile {
        public final HashMap<String, String> fields = new HashMap<>();
        public final HashMap<String, HashMap<String, String>> methods = new HashMap<>();
        public final List<String> restrictions = new ArrayList<>();
        public String password;
        public String status = "ACTIVE";
        public byte[] signingKey;
        public byte[] biometricKey;
        public String biometricKeyId;
        public String session;
        public String otpId;
        public String otpCode;
        public String verificationToken;
        public String recoveryToken;
        public int tosVersion;
        /** The step-up asked for each step-up type until it is passed, by its id. */
        public final HashMap<String, String> stepUps = new HashMap<>();
    }

    public final HashMap<String, Country> countries = new HashMap<>();
    public final HashMap<String, Profile> profiles = new HashMap<>();
    public final HashMap<String, Store> storeLocations = new HashMap<>();
    public final HashMap<String, double[]> addresses = new HashMap<>();
    public final HashMap<String, String[]> tppCodes = new HashMap<>();
    public final HashMap<String, String> documents = new HashMap<>();
    public final HashMap<String, byte[]> cardProcessors = new HashMap<>();
    public final HashMap<String, String> claims = new HashMap<>();

    {
        this.countries.put("US", new Country("United States", "USD", new String[][]{{"CA", "California", "true"}, {"NY", "New York", "false"}}));
        this.countries.put("GT", new Country("Guatemala", "USD", new String[][]{}));
    }

    public synchronized Profile profile(String user) {
        Profile profile = this.profiles.get(user);
        if (profile == null) {
            profile = new Profile();
            this.profiles.put(user, profile);
        }
        return profile;
    }

    public synchronized void addStore(String id, String name, String address, double latitude, double longitude) {
        this.stores.put(id, name);
        this.storeLocations.put(id, new Store(name, address, latitude, longitude));
    }

    private ProtocolNode handleAccount(String user, Account account, ProtocolNode request, String action) throws Failure {
        Profile profile = profile(user);
        switch (action) {
            case "novi-get-onboarding-config":
                return onboardingConfig(value(request, "code"));
            case "novi-get-supported-countries": {
                ArrayList<ProtocolNode> list = new ArrayList<>();
                for (java.util.Map.Entry<String, Country> country : new java.util.TreeMap<>(this.countries).entrySet()) {
                    list.add(node("country", null, "code", country.getKey(), "name", country.getValue().name));
                }
                return node("countries", list);
            }
            case "novi-save-country": {
                Country country = country(value(request, "country_alpha2"));
                String subdivision = optional(request, "subdivision");
                boolean served = true;
                if (subdivision != null) {
                    served = false;
                    for (String[] known : country.subdivisions) {
                        served |= (known[0].equals(subdivision) || known[1].equals(subdivision)) && "true".equals(known[2]);
                    }
                }
                profile.fields.put("country", value(request, "country_alpha2"));
                return node("country", null, "subdivision_supported", String.valueOf(served));
            }
            case "novi-save-citizenship":
                return save(profile, "citizenship", country(value(request, "country_alpha2")) == null ? null : value(request, "country_alpha2"));
            case "novi-save-name":
                return saveChild(profile, request, "name");
            case "novi-save-dob": {
                java.time.LocalDate dob = java.time.LocalDate.parse(value(request, "dob"));
                if (dob.plusYears(18).isAfter(java.time.LocalDate.now())) {
                    throw new Failure(400, "too-young");
                }
                return save(profile, "dob", dob.toString());
            }
            case "novi-save-place-of-birth":
                return save(profile, "place_of_birth", value(request, "city") + ", " + value(request, "country"));
            case "novi-save-address":
                return saveChild(profile, request, "address");
            case "novi-upload-document": {
                ProtocolNode document = child(request, "document");
                String handle = "doc-" + (this.documents.size() + 1);
                this.documents.put(handle, value(document, "data"));
                return node("document", null, "doc-handle", handle);
            }
            case "novi-save-document":
                if (!this.documents.containsKey(value(request, "doc-handle"))) {
                    throw new Failure(404, "unknown-document");
                }
                return save(profile, "document", value(request, "doc-handle"));
            case "novi-fetch-form-based-onboarding":
                return node("onboarding", null, "next-step", nextStep(profile));
            case "novi-submit-onboarding-details":
                if (!nextStep(profile).equals("SUBMIT")) {
                    throw new Failure(400, "incomplete-profile");
                }
                return node("onboarding", java.util.Arrays.asList(node("payment_settings", null, "currency", account.currency, "daily_limit", "1000.00"),
                        node("success_text", null, "text", "Your account is ready")), "decision", "APPROVED");
            case "novi-start-phone-verification":
            case "novi-resend-phone-verification": {
                profile.otpId = profile.otpId != null && action.equals("novi-resend-phone-verification") ? profile.otpId : "otp-" + user.hashCode();
                profile.otpCode = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
                return node("phone", null, "sms-otp-id", profile.otpId);
            }
            case "novi-complete-phone-verification":
                if (profile.otpCode == null || !value(request, "sms-otp-id").equals(profile.otpId) || !value(request, "code").equals(profile.otpCode)) {
                    throw new Failure(400, "wrong-code");
                }
                profile.otpCode = null;
                profile.verificationToken = java.util.UUID.randomUUID().toString();
                return node("phone", null, "phone-verification-token", profile.verificationToken);
            case "novi-create-account": {
                if (account != null) {
                    throw new Failure(409, "account-exists");
                }
                if (profile.verificationToken == null || !profile.verificationToken.equals(value(request, "phone-verification-token"))) {
                    throw new Failure(400, "phone-not-verified");
                }
                byte[] key = publicKey(request, "signing_key_registration");
                profile.password = decrypt(key, value(child(request, "password"), "password"));
                profile.signingKey = key;
                String country = optional(request, "country_alpha2") != null ? value(request, "country_alpha2") : profile.fields.get("country");
                account = openAccount(user, country == null ? "USD" : country(country).currency, "0");
                return login(user, account, profile, "novi-create-account");
            }
            case "novi-login": {
                if (account == null) {
                    throw new Failure(542720068, "no-account");
                }
                byte[] key = publicKey(request, "signing_key_registration");
                if (!decrypt(key, value(child(request, "password"), "password")).equals(profile.password)) {
                    throw new Failure(542720008, "wrong-password");
                }
                profile.signingKey = key;
                ProtocolNode held = heldBack(profile, request, action, "login-attempt-id");
                return held != null ? held : login(user, account, profile, "novi-login");
            }
            case "novi-biometric-login": {
                if (account == null || profile.biometricKey == null || !value(request, "biometric_key_id").equals(hashedKeyId(profile))) {
                    throw new Failure(542720122, "biometric-key-invalid");
                }
                if (!verifyJws(profile.biometricKey, value(child(request, "biometric_login_signed_intent"), "biometric_login_signed_intent"))) {
                    throw new Failure(401, "bad-signature");
                }
                return login(user, account, profile, "novi-biometric-login");
            }
            case "novi-register-biometric": {
                if (profile.session == null) {
                    throw new Failure(401, "no-session");
                }
                if (!decrypt(profile.signingKey, value(child(request, "password"), "password")).equals(profile.password)) {
                    throw new Failure(542720008, "wrong-password");
                }
                profile.biometricKey = java.util.Base64.getDecoder().decode(value(request, "pub_key_b64"));
                profile.biometricKeyId = value(request, "biometric_key_id");
                return node("biometric", null, "status", "ENABLED");
            }
            case "novi-verify-password":
            case "novi-change-password": {
                session(profile, request);
                String password = decrypt(profile.signingKey, value(child(request, "password"), "password"));
                if (action.equals("novi-verify-password") && !password.equals(profile.password)) {
                    throw new Failure(542720008, "wrong-password");
                }
                profile.password = password;
                return node("password", null, "status", "OK");
            }
            case "novi-begin-reset-password":
                value(request, "client_secret");
                profile.recoveryToken = java.util.UUID.randomUUID().toString();
                return node("recovery", null, "recovery_token", profile.recoveryToken);
            case "novi-reset-password": {
                String token = value(request, "recovery_token");
                if (!token.equals(profile.recoveryToken)) {
                    throw new Failure(400, "bad-recovery-token");
                }
                try {
                    profile.password = new org.json.JSONObject(decrypt(token.getBytes(java.nio.charset.StandardCharsets.UTF_8), value(request, "password")))
                            .getString("password");
                } catch (org.json.JSONException e) {
                    throw new Failure(400, "bad-password");
                }
                profile.recoveryToken = null;
                return node("password", null, "status", "OK");
            }
            case "novi-get-tos": {
                ArrayList<ProtocolNode> parts = new ArrayList<>();
                parts.add(node("header_title", null, "text", "Terms of service"));
                parts.add(node("section", java.util.Arrays.asList(node("title", null, "text", "Your wallet"),
                        node("description", null, "text", "Version " + TOS_VERSION + " of the terms."))));
                parts.add(node("footer", null, "text", "By continuing you accept the terms."));
                return node("account", java.util.Collections.singletonList(node("tos", parts, "version", String.valueOf(TOS_VERSION))));
            }
            case "novi-accept-tos": {
                int version = Integer.parseInt(value(request, "tos_version"));
                if (version != TOS_VERSION) {
                    throw new Failure(400, "stale-tos-version");
                }
                profile.tosVersion = version;
                return node("tos", null, "tos_version", String.valueOf(version));
            }
            case "novi-get-bank-schema": {
                ArrayList<ProtocolNode> fields = new ArrayList<>();
                fields.add(node("field", null, "key", "account_number", "type", "ACCOUNT_NUMBER", "pattern", "[0-9]{6,17}", "required", "true"));
                fields.add(node("field", null, "key", "confirm_account_number", "type", "ACCOUNT_NUMBER", "required", "true"));
                fields.add(node("field", null, "key", "routing_number", "type", "ROUTING_NUMBER", "pattern", "[0-9]{9}", "required", "true"));
                fields.add(node("field", null, "key", "bank_name", "type", "BANK_NAME", "required", "false"));
                return node("schema", fields);
            }
            case "novi-add-bank": {
                session(profile, request);
                ProtocolNode held = heldBack(profile, request, action, "resume_add_bank_id");
                if (held != null) {
                    return held;
                }
                HashMap<String, String> values = new HashMap<>();
                for (ProtocolNode field : request.children) {
                    values.put(optional(field, "type"), optional(field, "value"));
                }
                String number = values.get("ACCOUNT_NUMBER");
                if (number == null || values.get("ROUTING_NUMBER") == null) {
                    throw new Failure(400, "missing-bank-field");
                }
                HashMap<String, String> bank = method(account, profile, "bank");
                bank.put("bank_name", values.containsKey("BANK_NAME") ? values.get("BANK_NAME") : "Bank");
                bank.put("last4", number.substring(number.length() - 4));
                return node("account", java.util.Collections.singletonList(methodNode(bank)));
            }
            case "novi-get-debit-card-schema":
                return node("schema", java.util.Arrays.asList(node("field", null, "name", "card_number", "pattern", "[0-9 ]{12,23}"),
                        node("field", null, "name", "expiry_date", "pattern", "[0-9]{2}/[0-9]{2}"), node("field", null, "name", "cvv", "pattern", "[0-9]{3,4}")));
            case "novi-get-card-processor": {
                byte[] key = new byte[32];
                new java.security.SecureRandom().nextBytes(key);
                String id = value(request, "processor") + "-" + (this.cardProcessors.size() + 1);
                this.cardProcessors.put(id, key);
                return node("processor", null, "processor_id", id, "key", java.util.Base64.getEncoder().encodeToString(key));
            }
            case "novi-add-card": {
                session(profile, request);
                ProtocolNode held = heldBack(profile, request, action, "resume_add_card_id");
                if (held != null) {
                    return held;
                }
                byte[] key = this.cardProcessors.get(value(request, "processor_id"));
                if (key == null) {
                    throw new Failure(400, "unknown-processor");
                }
                String[] card = decrypt(key, value(request, "card_token")).split("\\|");
                java.time.YearMonth expiry = java.time.YearMonth.of(Integer.parseInt(value(request, "expiry_year")), Integer.parseInt(value(request, "expiry_month")));
                if (!luhn(card[0]) || expiry.isBefore(java.time.YearMonth.now()) || card[1].length() < 3) {
                    throw new Failure(400, "invalid-card");
                }
                HashMap<String, String> method = method(account, profile, "card");
                method.put("network", card[0].startsWith("4") ? "VISA" : card[0].startsWith("5") ? "MASTERCARD" : "CARD");
                method.put("last4", card[0].substring(card[0].length() - 4));
                return node("account", java.util.Collections.singletonList(methodNode(method)));
            }
            case "novi-resume-add-bank":
            case "novi-resume-add-card": {
                String kind = action.substring("novi-resume-".length());
                ProtocolNode held = this.heldRequests.remove(value(request, "resume_" + kind.replace('-', '_') + "_id"));
                if (held == null) {
                    throw new Failure(404, "nothing-to-resume");
                }
                return handleAccount(user, account, held, "novi-" + kind);
            }
            case "novi-get-tpp-details": {
                String[] tpp = this.tppCodes.get(value(request, "access_code"));
                if (tpp == null) {
                    throw new Failure(404, "unknown-access-code");
                }
                return node("tpp", null, "tpp_name", tpp[0], "scopes", tpp[1]);
            }
            case "novi-link-tpp": {
                String[] tpp = this.tppCodes.get(value(request, "access_code"));
                if (tpp == null || profile.signingKey == null || !verifyJws(profile.signingKey, value(request, "link_tpp_signed_intent"))) {
                    throw new Failure(400, "link-refused");
                }
                profile.fields.put("linked_tpp", tpp[0]);
                return node("tpp", null, "status", "LINKED");
            }
            case "novi-logout":
                profile.session = null;
                return node("account", null, "status", "LOGGED_OUT");
            case "novi-close-account":
                session(profile, request);
                if (account.balance.signum() != 0) {
                    throw new Failure(400, "balance-not-empty");
                }
                this.accounts.remove(user);
                this.profiles.remove(user);
                return node("account", null, "status", "CLOSED");
            case "novi-get-account":
                return node("account", java.util.Collections.singletonList(accountNode(user, account, profile)));
            case "novi-get-hub": {
                ArrayList<ProtocolNode> parts = new ArrayList<>();
                parts.add(accountNode(user, account, profile));
                for (HashMap<String, String> method : profile.methods.values()) {
                    parts.add(methodNode(method));
                }
                parts.addAll(transactionNodes(user));
                return node("hub", parts, "balance", account.balance.toPlainString());
            }
            case "novi-get-transactions":
                return node("transactions", transactionNodes(user));
            case "novi-get-claimable-transactions": {
                ArrayList<ProtocolNode> list = new ArrayList<>();
                for (ProtocolNode transaction : transactionNodes(user)) {
                    if (!this.claims.containsKey(optional(transaction, "id")) && user.equals(optional(transaction, "sender"))) {
                        list.add(transaction);
                    }
                }
                return node("transactions", list);
            }
            case "novi-create-claim": {
                String id = value(request, "transaction_id");
                for (Transaction transaction : this.transactions) {
                    if (transaction.id.equals(id) && user.equals(transaction.sender)) {
                        this.claims.put(id, value(request, "reason"));
                        return node("claim", null, "transaction_id", id, "status", "OPEN");
                    }
                }
                throw new Failure(404, "unknown-transaction");
            }
            case "novi-remove-payment-method":
                if (profile.methods.remove(value(request, "credential_id")) == null) {
                    throw new Failure(404, "unknown-payment-method");
                }
                account.credentials.remove(value(request, "credential_id"));
                return node("account", null, "status", "REMOVED");
            case "novi-deposit":
            case "novi-withdraw-to-bank": {
                HashMap<String, String> method = profile.methods.get(value(request, "credential_id"));
                boolean deposit = action.equals("novi-deposit");
                if (method == null || !method.get("kind").equals(deposit ? "card" : "bank")) {
                    throw new Failure(404, "unknown-payment-method");
                }
                BigDecimal amount = amount(request, "amount");
                if (!account.currency.equals(value(request, "currency"))) {
                    throw new Failure(2827, "currency-mismatch");
                }
                if (!deposit && account.balance.compareTo(amount) < 0) {
                    throw new Failure(2826, "insufficient-funds");
                }
                account.balance = deposit ? account.balance.add(amount) : account.balance.subtract(amount);
                Transaction transaction = record(deposit ? "DEPOSIT" : "WITHDRAWAL", deposit ? method.get("id") : user, deposit ? user : method.get("id"),
                        amount, BigDecimal.ZERO, account.currency, null, method.get("id"));
                return transactionNode(transaction, "COMPLETED", null);
            }
            case "novi-get-withdraw-cash-locations": {
                if (!signed(profile, request)) {
                    throw new Failure(401, "unsigned-request");
                }
                ProtocolNode coordinates = child(request, "coordinates");
                double latitude = Double.parseDouble(value(coordinates, "latitude"));
                double longitude = Double.parseDouble(value(coordinates, "longitude"));
                double radius = Double.parseDouble(value(child(request, "radius"), "value"));
                double limit = radius > 0 ? radius : 5;
                ArrayList<ProtocolNode> list = new ArrayList<>();
                for (java.util.Map.Entry<String, Store> entry : new java.util.TreeMap<>(this.storeLocations).entrySet()) {
                    Store store = entry.getValue();
                    double km = Math.hypot(store.latitude - latitude, (store.longitude - longitude) * Math.cos(Math.toRadians(latitude))) * 111.2;
                    if (km <= limit) {
                        list.add(node("location", null, "id", entry.getKey(), "name", store.name, "address", store.address));
                    }
                }
                return node("locations", list);
            }
            case "novi-address-type-ahead-search": {
                if (!signed(profile, request)) {
                    throw new Failure(401, "unsigned-request");
                }
                String query = value(child(request, "query"), "value").toLowerCase(java.util.Locale.ROOT);
                ArrayList<ProtocolNode> list = new ArrayList<>();
                for (java.util.Map.Entry<String, double[]> address : new java.util.TreeMap<>(this.addresses).entrySet()) {
                    if (address.getKey().toLowerCase(java.util.Locale.ROOT).contains(query)) {
                        list.add(node("address", null, "name", address.getKey(), "latitude", String.valueOf(address.getValue()[0]),
                                "longitude", String.valueOf(address.getValue()[1])));
                    }
                }
                return node("addresses", list);
            }
            case "novi-get-limitation":
                return node("account", profile.restrictions.isEmpty() ? null : java.util.Collections.singletonList(limitationNode(profile)));
            case "novi-get-currency-metadata": {
                java.util.TreeSet<String> codes = new java.util.TreeSet<>();
                for (Country country : this.countries.values()) {
                    codes.add(country.currency);
                }
                return node("currencies", null, "json", new org.json.JSONArray(codes).toString());
            }
            default:
                throw new Failure(501, "feature-not-implemented");
        }
    }

    private Country country(String code) throws Failure {
        Country country = this.countries.get(code);
        if (country == null) {
            throw new Failure(404, "unsupported-country");
        }
        return country;
    }

    private ProtocolNode onboardingConfig(String code) throws Failure {
        Country country = country(code);
        ArrayList<ProtocolNode> parts = new ArrayList<>();
        for (String type : new String[]{"LINE1", "LINE2", "CITY", "STATE", "ZIP"}) {
            ArrayList<ProtocolNode> options = new ArrayList<>();
            if (type.equals("STATE")) {
                for (String[] subdivision : country.subdivisions) {
                    options.add(node("option", null, "code", subdivision[0], "name", subdivision[1]));
                }
            }
            String entry = type.equals("ZIP") ? "DIGITS" : type.equals("STATE") && !options.isEmpty() ? "DROPDOWN" : "TEXT";
            parts.add(node("address_field", options, "type", type, "entry_type", entry, "title", type.toLowerCase(java.util.Locale.ROOT),
                    "optional", String.valueOf(type.equals("LINE2"))));
        }
        for (String type : new String[]{"first", "last"}) {
            parts.add(node("name_field", null, "type", type, "entry_type", "TEXT", "title", type + " name"));
        }
        for (String[] subdivision : country.subdivisions) {
            parts.add(node("subdivision", null, "code", subdivision[0], "name", subdivision[1], "supported", subdivision[2]));
        }
        return node("config", parts, "code", code, "picture_id_text", "Take a photo of an ID issued in " + country.name);
    }

    private static ProtocolNode save(Profile profile, String field, String value) throws Failure {
        if (value == null) {
            throw new Failure(400, "missing " + field);
        }
        profile.fields.put(field, value);
        return node("saved", null, "field", field);
    }

    private static ProtocolNode saveChild(Profile profile, ProtocolNode request, String tag) throws Failure {
        ProtocolNode part = child(request, tag);
        if (part.attributes.isEmpty()) {
            throw new Failure(400, "empty " + tag);
        }
        for (ProtocolAttribute attribute : part.attributes) {
            profile.fields.put(tag + "." + attribute.name, attribute.value);
        }
        return node("saved", null, "field", tag);
    }

    private static String nextStep(Profile profile) {
        String[][] steps = {{"country", "COUNTRY"}, {"name.first-name", "NAME"}, {"dob", "DOB"}, {"address.line_one", "ADDRESS"}, {"document", "DOCUMENT"}};
        for (String[] step : steps) {
            if (!profile.fields.containsKey(step[0])) {
                return step[1];
            }
        }
        return "SUBMIT";
    }

    private ProtocolNode login(String user, Account account, Profile profile, String action) {
        profile.session = java.util.UUID.randomUUID().toString();
        ArrayList<ProtocolNode> parts = new ArrayList<>();
        parts.add(accountNode(user, account, profile));
        ProtocolNode login = node("login", parts, "session-token", profile.session);
        ProtocolNode answer = node("account", java.util.Collections.singletonList(login), "action", action);
        if (profile.tosVersion < TOS_VERSION) {
            answer.attributes.add(new ProtocolAttribute("retos_required", "true"));
        }
        return answer;
    }

    private ProtocolNode accountNode(String user, Account account, Profile profile) {
        ArrayList<ProtocolNode> parts = new ArrayList<>();
        if (!profile.restrictions.isEmpty()) {
            parts.add(limitationNode(profile));
        }
        return node("novi-account", parts, "id", "acct-" + Integer.toHexString(user.hashCode()), "status", profile.status, "currency", account.currency);
    }

    private ProtocolNode limitationNode(Profile profile) {
        ArrayList<ProtocolNode> parts = new ArrayList<>();
        for (String restriction : profile.restrictions) {
            parts.add(node("restriction", null, "value", restriction));
        }
        ProtocolNode stepUp = stepUpNode("action", profile, profile.restrictions.get(0), "LIMITATION");
        stepUp.attributes.add(new ProtocolAttribute("type", "STEP_UP"));
        stepUp.attributes.add(new ProtocolAttribute("label", "Verify"));
        parts.add(stepUp);
        parts.add(node("action", null, "type", "LINK", "label", "Learn more", "uri", "https://help.example/limits"));
        parts.add(node("title", null, "text", "Your account is limited"));
        parts.add(node("body", null, "text", "Verify your identity to lift: " + String.join(", ", profile.restrictions)));
        return node("limitation", parts);
    }

    private synchronized HashMap<String, String> method(Account account, Profile profile, String kind) {
        HashMap<String, String> method = new HashMap<>();
        String id = kind + "-" + (profile.methods.size() + 1) + "-" + Integer.toHexString(System.identityHashCode(method));
        method.put("kind", kind);
        method.put("id", id);
        profile.methods.put(id, method);
        account.credentials.put(id, kind);
        return method;
    }

    private static ProtocolNode methodNode(HashMap<String, String> method) {
        return "card".equals(method.get("kind")) ? node("card", null, "id", method.get("id"), "network", method.get("network"), "last4", method.get("last4"))
                : node("bank", null, "id", method.get("id"), "bank_name", method.get("bank_name"), "last4", method.get("last4"));
    }

    private List<ProtocolNode> transactionNodes(String user) {
        ArrayList<ProtocolNode> list = new ArrayList<>();
        for (int i = this.transactions.size() - 1; i >= 0; i--) {
            Transaction transaction = this.transactions.get(i);
            if (user.equals(transaction.sender) || user.equals(transaction.receiver)) {
                list.add(node("transaction", null, "id", transaction.id, "type", transaction.type, "amount", transaction.amount.toPlainString(),
                        "currency", transaction.currency, "sender", transaction.sender, "receiver", transaction.receiver));
            }
        }
        return list;
    }

    private static void session(Profile profile, ProtocolNode request) throws Failure {
        if (profile.session == null || !profile.session.equals(optional(request, "session-token"))) {
            throw new Failure(401, "no-session");
        }
    }

    private static ProtocolNode child(ProtocolNode node, String tag) throws Failure {
        ProtocolNode child = node.getChild(tag);
        if (child == null) {
            throw new Failure(400, "missing " + tag);
        }
        return child;
    }

    private static byte[] publicKey(ProtocolNode request, String tag) throws Failure {
        return java.util.Base64.getDecoder().decode(value(child(request, tag), "pub_key_b64"));
    }

    /** AES-GCM under SHA-256 of the key material, the 12-byte nonce first: how the app seals passwords and cards. */
    private static String decrypt(byte[] keyMaterial, String sealed) throws Failure {
        try {
            byte[] bytes = java.util.Base64.getDecoder().decode(sealed);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    java.security.MessageDigest.getInstance("SHA-256").digest(keyMaterial), "AES"),
                    new javax.crypto.spec.GCMParameterSpec(128, bytes, 0, 12));
            return new String(cipher.doFinal(bytes, 12, bytes.length - 12), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            throw new Failure(400, "undecryptable");
        }
    }

    /** An ES256 JWS checked against the EC public key (X.509 encoded). */
    private static boolean verifyJws(byte[] publicKey, String jws) {
        try {
            String[] parts = jws.split("\\.");
            byte[] raw = java.util.Base64.getUrlDecoder().decode(parts[2]);
            java.security.Signature signature = java.security.Signature.getInstance("SHA256withECDSAinP1363Format");
            signature.initVerify(java.security.KeyFactory.getInstance("EC").generatePublic(new java.security.spec.X509EncodedKeySpec(publicKey)));
            signature.update((parts[0] + "." + parts[1]).getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            return signature.verify(raw);
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }

    /** The request's "signature" child signs, with the user's device key, its attributes and the children before it. */
    private static boolean signed(Profile profile, ProtocolNode request) {
        StringBuilder content = new StringBuilder();
        for (ProtocolAttribute attribute : request.attributes) {
            content.append(attribute.name).append('=').append(attribute.value).append(';');
        }
        for (ProtocolNode child : request.children) {
            if (child.tag.equals("signature")) {
                try {
                    java.security.Signature signature = java.security.Signature.getInstance("SHA256withECDSA");
                    signature.initVerify(java.security.KeyFactory.getInstance("EC").generatePublic(new java.security.spec.X509EncodedKeySpec(profile.signingKey)));
                    signature.update(content.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    return signature.verify(java.util.Base64.getDecoder().decode(optional(child, "value")));
                } catch (java.security.GeneralSecurityException | RuntimeException e) {
                    return false;
                }
            }
            content.append(child.tag).append('{');
            for (ProtocolAttribute attribute : child.attributes) {
                content.append(attribute.name).append('=').append(attribute.value).append(';');
            }
            content.append('}');
        }
        return false;
    }

    /** Logins name the biometric key by the SHA-256 of the id it was registered with. */
    private static String hashedKeyId(Profile profile) {
        try {
            return java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-256")
                    .digest(java.util.Base64.getDecoder().decode(profile.biometricKeyId)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (digit < 0 || digit > 9) {
                return false;
            }
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return number.length() >= 12 && sum % 10 == 0;
    }

    /**
     * The step-up that lifts each restriction: {restriction, challenge type, its alternative, the actions it holds
     * back}. KYC lifts any other restriction and holds back no action.
     */
    private static final String[][] STEP_UPS = {{"DOCUMENTS_REQUIRED", "DOCUMENT_UPLOAD", null, ""},
            {"SELFIE_REQUIRED", "SELFIE", "DOCUMENT_UPLOAD", ""}, {"PASSWORD_RESET_REQUIRED", "PASSWORD_CHANGE", null, "novi-login"},
            {"NEW_METHOD_REVIEW", "SMS_OTP", null, "novi-add-bank novi-add-card"}};
    private int stepUpCount;
    /** The requests held back by a step-up, by the id the app resumes them with. */
    public final HashMap<String, ProtocolNode> heldRequests = new HashMap<>();

    private static String[] stepUpOf(String restriction) {
        for (String[] stepUp : STEP_UPS) {
            if (stepUp[0].equals(restriction)) {
                return stepUp;
            }
        }
        return new String[]{restriction, "KYC", null, ""};
    }

    /**
     * The step-up that lifts the restriction, under the id (also its metadata) the profile keeps for its type until
     * it is passed.
     */
    private ProtocolNode stepUpNode(String tag, Profile profile, String restriction, String entryFlow) {
        String[] stepUp = stepUpOf(restriction);
        String id = profile.stepUps.computeIfAbsent(stepUp[1], type -> "SU-" + type + "-" + (++this.stepUpCount));
        ProtocolNode challenge = node("challenge", null, "type", stepUp[1]);
        if (stepUp[2] != null) {
            challenge.attributes.add(new ProtocolAttribute("alternative_type", stepUp[2]));
        }
        return node(tag, java.util.Collections.singletonList(challenge), "step_up_id", id, "metadata", id, "entry_flow", entryFlow);
    }

    /**
     * The answer that holds the action back, when one of the profile's restrictions does, with the step-up that lifts
     * it and the id the request is kept under; null when nothing holds it back.
     */
    private ProtocolNode heldBack(Profile profile, ProtocolNode request, String action, String idName) {
        for (String restriction : profile.restrictions) {
            if (java.util.Arrays.asList(stepUpOf(restriction)[3].split(" ")).contains(action)) {
                String id = "held-" + (++this.stepUpCount);
                this.heldRequests.put(id, request);
                String flow = action.substring("novi-".length()).replace('-', '_').toUpperCase(java.util.Locale.ROOT);
                return node("account", java.util.Collections.singletonList(stepUpNode("step_up", profile, restriction, flow)), "action", action, idName, id);
            }
        }
        return null;
    }

    /**
     * A passed challenge: the restrictions that its step-up lifts are lifted.
     */
    private void pass(Challenge challenge) {
        challenge.status = "SUCCESS";
        Profile profile = profile(challenge.user);
        for (java.util.Map.Entry<String, String> stepUp : profile.stepUps.entrySet()) {
            if (stepUp.getValue().equals(challenge.metadata)) {
                profile.restrictions.removeIf(restriction -> stepUpOf(restriction)[1].equals(stepUp.getKey()));
            }
        }
        profile.stepUps.values().remove(challenge.metadata);
    }

    private static ProtocolNode node(String tag, List<ProtocolNode> children, String... attributes) {
        ProtocolAttribute[] list = new ProtocolAttribute[attributes.length / 2];
        for (int i = 0; i < list.length; i++) {
            list[i] = new ProtocolAttribute(attributes[2 * i], attributes[2 * i + 1]);
        }
        return new ProtocolNode(tag, list, children == null ? null : children.toArray(new ProtocolNode[0]));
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
        pass(challenge);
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
    public final HashMap<String, byte[]> images = new HashMap<>();
    public final List<String> manualReviews = new ArrayList<>();

    private ProtocolNode startChallenge(String user, ProtocolNode request) throws Failure {
        String type = value(request, "type");
        ProtocolNode stepUp = request.getChild("step_up");
        Challenge challenge = newChallenge(user, type);
        challenge.metadata = stepUp == null ? null : optional(stepUp, "metadata");
        ProtocolNode answer = node("step_up_challenge", null, "challenge_id", challenge.id, "type", type);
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
                    ProtocolNode listNode = node("document_list", null);
                    for (String option : list) {
                        listNode.children.add(node("option", null, "name", option.split(":")[0], "type", option.split(":")[1]));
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
                        answer.children.add(node("question", null, "index", String.valueOf(challenge.questions.size() - 1), "question_type", question,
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
        ProtocolNode content = node("identity_content", null, "action_text", "Continue");
        content.children.add(node("title", null, "text", "Verify your identity"));
        content.children.add(node("subtitle", null, "text", "It takes about 5 minutes"));
        ProtocolNode description = node("description", null, "text", "We ask for your details as the law requires. Learn more");
        description.children.add(node("span", null, "kind", "link", "offset", "43", "length", "10", "value", "https://localhost/kyc"));
        content.children.add(description);
        return content;
    }

    /**
     * The KYC steps the user has not answered yet, with what is known for them; with none left, the onboarding success.
     */
    private ProtocolNode kycNode(String user) {
        HashMap<String, String> known = this.kycAnswers.computeIfAbsent(user, u -> new HashMap<>());
        ProtocolNode kyc = node("kyc", null);
        for (String[] step : KYC_STEPS) {
            if (known.containsKey(step[1].split(":")[0])) {
                continue;
            }
            ProtocolNode stepNode = node("kyc_step", null, "type", step[0], "country", "MX");
            for (int i = 1; i < step.length; i++) {
                String[] field = step[i].split(":");
                stepNode.children.add(node("field", null, "question_type", field[0], "kind", field[1], "required", String.valueOf(field.length < 3),
                        "options", COUNTRIES));
            }
            kyc.children.add(stepNode);
        }
        kyc.attributes.add(new ProtocolAttribute("status", kyc.children.isEmpty() ? "PASSED" : "IN_PROGRESS"));
        if (kyc.children.isEmpty()) {
            ProtocolNode success = node("onboarding_success", null, "title", "You're all set", "button_text", "Done", "full_name",
                    (known.get("NAME__FIRST_NAME") + " " + known.get("NAME__LAST_NAME")), "opened_at", known.get("opened_at"));
            success.children.add(node("text", null, "text", "Your account is ready to send and receive money."));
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
        return node("step_up", null, "challenge_id", challenge.id, "status", challenge.status);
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
        pass(challenge);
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
        if (password.length() < 8 || password.equals(profile(user).password)) {
            throw new Failure(2904, "weak-password");
        }
        profile(user).password = password;
        pass(challenge);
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
        pass(challenge);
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
                    pass(challenge);
                }
                status = challenge.status;
            }
        }
        return node("image", null, "handle", handle, "status", status);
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
                    pass(challenge);
                }
            }
        }
        return kyc;
    }
}
