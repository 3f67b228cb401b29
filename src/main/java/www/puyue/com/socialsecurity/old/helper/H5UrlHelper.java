/*
 * Stores and fetches a set of web page URLs in encrypted form, one entry per page kind, all under
 * the shared group name H5_URL through PreferenceHelper. Each save method runs the given URL
 * through EncryptHelper.encrypt with ENCRYPT_KEY and passes the result to
 * PreferenceHelper.saveData. Each get method reads the same group and key back, skips decryption
 * when the stored value is blank, and otherwise runs EncryptHelper.decrypt with the same key. A
 * save and its getter are tied together only by the entry key constant they both pass. Every
 * method catches Exception and prints the stack trace, so no failure reaches the caller.
 */
package www.puyue.com.socialsecurity.old.helper;

import android.content.Context;

import org.apache.commons.lang3.StringUtils;

/**
 * All members are static and the fields are constants, so the class keeps no state of its own; the
 * only shared state is the preference entries it writes and reads.
 */
public class H5UrlHelper {
    /**
     * Entry keys, one per page kind, and each is used by exactly one save/get pair. The string
     * value, not the constant name, is what addresses the stored entry. Changing a value here
     * hides anything saved under the old string, and the getter then returns the empty string.
     */
    private static final String H5_URL_SIGN_IN = "h5_url_sign_in";
    private static final String H5_URL_QUERY = "h5_url_query";
    private static final String H5_URL_CONTACT_US = "h5_url_contact_us";
    private static final String H5_URL_INSURANCE_PROTOCOL = "h5_url_insurance_protocol";
    private static final String H5_URL_SUPPLEMENT_INSURANCE_PROTOCOL = "h5_url_supplement_insurance_protocol";
    private static final String H5_URL_RENEWAL_INSURANCE_PROTOCOL = "h5_url_renewal_insurance_protocol";
    private static final String H5_URL_STOP_INSURANCE_PROTOCOL = "h5_url_stop_insurance_protocol";
    private static final String H5_URL_INSURANCE_STEP = "h5_url_insurance_step";
    private static final String H5_URL_HOT_LINE = "h5_url_hot_line";

    /**
     * These four keys follow the same one-key-per-pair rule as the group above.
     */
    private static final String H5_URL_BUY_CAR = "h5_url_buy_car";
    private static final String H5_URL_BUY_HOUSE = "h5_url_buy_house";
    private static final String H5_URL_GO_TO_SCHOOL = "h5_url_go_to_school";
    private static final String H5_URL_GO_ABROAD = "h5_url_go_abroad";

    private static final String H5_URL_BIRTH = "h5_url_birth";
    private static final String H5_URL_MEDICARE = "h5_url_medicare";
    private static final String H5_URL_PROVIDE_OLD = "h5_url_provide_old";
    private static final String H5_URL_WAIT_JOB = "h5_url_wait_job";

    /**
     * Group name passed first to every PreferenceHelper call, so all seventeen entries sit under
     * it, each addressed by this name plus one of the keys above.
     */
    private static final String H5_URL = "h5_url";

    // Key used to encrypt the stored URLs
    private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

    /**
     * Encrypts first and writes only if encryption returned without throwing. An exception from
     * either call is printed and swallowed, so the caller cannot tell a failed save from one that
     * succeeded.
     */
    public static void saveUrlBuyCar(Context context, String url_buy_car) {
        try {
            String ecBuyCar = EncryptHelper.encrypt(ENCRYPT_KEY, url_buy_car);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_BUY_CAR, ecBuyCar);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Starts from the empty string, and that is the result when the entry is blank or when
     * decryption throws. StringUtils.isBlank is true for null, empty and whitespace-only text, so
     * a stored "   " also yields "".
     */
    public static String getUrlBuyCar(Context context) {
        String urlBuyCar = "";
        // The entry is read once here for the test and again inside the try for decryption; the
        // test keeps blank values away from decrypt.
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_BUY_CAR))) {
            try {
                // Whatever decrypt returns is passed back unchanged; if it throws, urlBuyCar keeps
                // its initial "".
                urlBuyCar = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_BUY_CAR));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlBuyCar;
    }

    /**
     * Same encrypt-then-write sequence as saveUrlBuyCar, but under H5_URL_BUY_HOUSE. It must use
     * the same ENCRYPT_KEY as getUrlBuyHouse, since the getter decrypts with that key and no
     * other.
     */
    public static void saveUrlBuyHouse(Context context, String url_buy_house) {
        try {
            String ecBuyHouse = EncryptHelper.encrypt(ENCRYPT_KEY, url_buy_house);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_BUY_HOUSE, ecBuyHouse);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Mirrors getUrlBuyCar for the buy-house entry: a blank entry or a decrypt failure gives "".
     */
    public static String getUrlBuyHouse(Context context) {
        String urlBuyHouse = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_BUY_HOUSE))) {
            try {
                urlBuyHouse = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_BUY_HOUSE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlBuyHouse;
    }

    /**
     * The argument goes to EncryptHelper.encrypt as given, null included. If that call throws for
     * it, the exception is printed here and nothing is written.
     */
    public static void saveUrlGoToSchool(Context context, String url_go_to_school) {
        try {
            String ecGoToSchool = EncryptHelper.encrypt(ENCRYPT_KEY, url_go_to_school);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_GO_TO_SCHOOL, ecGoToSchool);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Worked case: before any saveUrlGoToSchool call, if the stored value is blank, the if is
     * skipped, EncryptHelper is never called and "" comes back.
     */
    public static String getUrlGoToSchool(Context context) {
        String urlGoToSchool = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_GO_TO_SCHOOL))) {
            try {
                urlGoToSchool = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_GO_TO_SCHOOL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlGoToSchool;
    }

    /**
     * Each call writes to the same group and key, so the go-abroad entry holds whatever value was
     * saved last.
     */
    public static void saveUrlGoAbroad(Context context, String url_go_abroad) {
        try {
            String ecGoAbroad = EncryptHelper.encrypt(ENCRYPT_KEY, url_go_abroad);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_GO_ABROAD, ecGoAbroad);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Reads back what saveUrlGoAbroad stored. A decrypt failure is only printed, so callers should
     * treat "" as "not available" rather than as a real URL.
     */
    public static String getUrlGoAbroad(Context context) {
        String urlGoAbroad = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_GO_ABROAD))) {
            try {
                urlGoAbroad = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_GO_ABROAD));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlGoAbroad;
    }

    /**
     * Birth entry writer, and the getUrlBirth below is its only reader.
     */
    public static void saveUrlBirth(Context context, String url_birth) {
        try {
            String ecBirth = EncryptHelper.encrypt(ENCRYPT_KEY, url_birth);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_BIRTH, ecBirth);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Same blank check and decrypt-with-ENCRYPT_KEY path as the other getters, keyed by
     * H5_URL_BIRTH.
     */
    public static String getUrlBirth(Context context) {
        String urlBirth = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_BIRTH))) {
            try {
                urlBirth = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_BIRTH));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlBirth;
    }

    /**
     * Encrypts with the shared key before storing, so the medicare URL is never handed to
     * PreferenceHelper in the form the caller passed.
     */
    public static void saveUrlMedicare(Context context, String url_medicare) {
        try {
            String ecMedicare = EncryptHelper.encrypt(ENCRYPT_KEY, url_medicare);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_MEDICARE, ecMedicare);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Returns "" in two distinct cases, a blank entry and a decrypt exception, and the caller
     * cannot tell them apart.
     */
    public static String getUrlMedicare(Context context) {
        String urlMedicare = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_MEDICARE))) {
            try {
                urlMedicare = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_MEDICARE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlMedicare;
    }

    /**
     * Writer for the provide-old entry. The local name ecProvideOld holds the encrypted form, not
     * the URL itself.
     */
    public static void saveUrlProvideOld(Context context, String url_provide_old) {
        try {
            String ecProvideOld = EncryptHelper.encrypt(ENCRYPT_KEY, url_provide_old);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_PROVIDE_OLD, ecProvideOld);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Decrypts only when the provide-old entry has non-blank text; otherwise it returns the
     * initial "".
     */
    public static String getUrlProvideOld(Context context) {
        String urlProvideOld = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_PROVIDE_OLD))) {
            try {
                urlProvideOld = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_PROVIDE_OLD));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlProvideOld;
    }

    /**
     * Same pattern for the wait-job entry. Any exception stops the write and is printed.
     */
    public static void saveUrlWaitJob(Context context, String url_wait_job) {
        try {
            String ecWaitJob = EncryptHelper.encrypt(ENCRYPT_KEY, url_wait_job);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_WAIT_JOB, ecWaitJob);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Wait-job reader, and its result depends on the value having been saved with the same
     * ENCRYPT_KEY.
     */
    public static String getUrlWaitJob(Context context) {
        String urlWaitJob = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_WAIT_JOB))) {
            try {
                urlWaitJob = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_WAIT_JOB));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlWaitJob;
    }

    /**
     * Sign-in entry writer. It shares the H5_URL group with all the others, so only H5_URL_SIGN_IN
     * separates it from them.
     */
    public static void saveUrlSignIn(Context context, String url_sign_in) {
        try {
            String ecSignIn = EncryptHelper.encrypt(ENCRYPT_KEY, url_sign_in);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_SIGN_IN, ecSignIn);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Returns the decrypted sign-in URL, or "" for a blank entry or a decrypt exception.
     */
    public static String getUrlSignIn(Context context) {
        String urlSignIn = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_SIGN_IN))) {
            try {
                urlSignIn = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_SIGN_IN));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlSignIn;
    }


    /**
     * Query entry writer, following the same order: encrypt first, then save, inside one try.
     */
    public static void saveUrlQuery(Context context, String url_query) {
        try {
            String ecQuery = EncryptHelper.encrypt(ENCRYPT_KEY, url_query);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_QUERY, ecQuery);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Query entry reader. The second getData call inside the try supplies the text that is
     * decrypted.
     */
    public static String getUrlQuery(Context context) {
        String urlQuery = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_QUERY))) {
            try {
                urlQuery = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_QUERY));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlQuery;
    }

    /**
     * Contact-us entry writer; a failure is printed to the stack trace output and otherwise
     * ignored.
     */
    public static void saveUrlContactUs(Context context, String url_contact_us) {
        try {
            String ecContactUs = EncryptHelper.encrypt(ENCRYPT_KEY, url_contact_us);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_CONTACT_US, ecContactUs);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Contact-us reader with the usual "" default when the entry is blank or decryption fails.
     */
    public static String getUrlContactUs(Context context) {
        String urlContactUs = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_CONTACT_US))) {
            try {
                urlContactUs = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_CONTACT_US));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlContactUs;
    }

    /**
     * The insurance, supplement, renewal, stop and step methods each write and read their own
     * entry.
     */
    public static void saveUrlInsuranceProtocol(Context context, String url_insurance_protocol) {
        try {
            // Encrypted form of the protocol URL, written under H5_URL_INSURANCE_PROTOCOL.
            String ecInsuranceProtocol = EncryptHelper.encrypt(ENCRYPT_KEY, url_insurance_protocol);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_INSURANCE_PROTOCOL, ecInsuranceProtocol);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Reader paired with saveUrlInsuranceProtocol. The blank check runs before the try, so only
     * decrypt is guarded.
     */
    public static String getUrlInsuranceProtocol(Context context) {
        String urlInsuranceProtocol = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_INSURANCE_PROTOCOL))) {
            try {
                urlInsuranceProtocol = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_INSURANCE_PROTOCOL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlInsuranceProtocol;
    }

    /**
     * The parameter and local names match the other protocol methods, and only the entry key in
     * the saveData call separates this entry from theirs. When copying one of these methods, that
     * key is what must change.
     */
    public static void saveUrlSupplementInsuranceProtocol(Context context, String url_insurance_protocol) {
        try {
            String ecInsuranceProtocol = EncryptHelper.encrypt(ENCRYPT_KEY, url_insurance_protocol);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_SUPPLEMENT_INSURANCE_PROTOCOL, ecInsuranceProtocol);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Reads the supplement entry. Its local is named urlInsuranceProtocol, but the key passed in
     * both getData calls is H5_URL_SUPPLEMENT_INSURANCE_PROTOCOL.
     */
    public static String getUrlSupplementInsuranceProtocol(Context context) {
        String urlInsuranceProtocol = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_SUPPLEMENT_INSURANCE_PROTOCOL))) {
            try {
                urlInsuranceProtocol = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_SUPPLEMENT_INSURANCE_PROTOCOL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlInsuranceProtocol;
    }

    /**
     * Renewal protocol writer, separated from its siblings only by
     * H5_URL_RENEWAL_INSURANCE_PROTOCOL.
     */
    public static void saveUrlRenewalInsuranceProtocol(Context context, String url_insurance_protocol) {
        try {
            String ecInsuranceProtocol = EncryptHelper.encrypt(ENCRYPT_KEY, url_insurance_protocol);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_RENEWAL_INSURANCE_PROTOCOL, ecInsuranceProtocol);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Both getData calls here must name the same key as saveUrlRenewalInsuranceProtocol, or the
     * stored value would never be found.
     */
    public static String getUrlRenewalInsuranceProtocol(Context context) {
        String urlInsuranceProtocol = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_RENEWAL_INSURANCE_PROTOCOL))) {
            try {
                urlInsuranceProtocol = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_RENEWAL_INSURANCE_PROTOCOL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlInsuranceProtocol;
    }

    /**
     * Stop protocol writer; same encrypt, then save, then print-on-exception flow.
     */
    public static void saveUrlStopInsuranceProtocol(Context context, String url_insurance_protocol) {
        try {
            String ecInsuranceProtocol = EncryptHelper.encrypt(ENCRYPT_KEY, url_insurance_protocol);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_STOP_INSURANCE_PROTOCOL, ecInsuranceProtocol);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Stop protocol reader, returning "" unless a non-blank entry decrypts without throwing.
     */
    public static String getUrlStopInsuranceProtocol(Context context) {
        String urlInsuranceProtocol = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_STOP_INSURANCE_PROTOCOL))) {
            try {
                urlInsuranceProtocol = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_STOP_INSURANCE_PROTOCOL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlInsuranceProtocol;
    }

    /**
     * Stores under H5_URL_INSURANCE_STEP, although the parameter is named url_insurance_protocol.
     */
    public static void saveUrlInsuranceStep(Context context, String url_insurance_protocol) {
        try {
            String ecInsuranceProtocol = EncryptHelper.encrypt(ENCRYPT_KEY, url_insurance_protocol);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_INSURANCE_STEP, ecInsuranceProtocol);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * The key in both reads is H5_URL_INSURANCE_STEP, matching saveUrlInsuranceStep. A mismatch
     * between the two would leave this getter always returning "".
     */
    public static String getUrlInsuranceStep(Context context) {
        String urlInsuranceProtocol = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_INSURANCE_STEP))) {
            try {
                urlInsuranceProtocol = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_INSURANCE_STEP));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlInsuranceProtocol;
    }

    /**
     * Hot-line entry writer, the last of the seventeen pairs, with the same swallow-and-print
     * handling.
     */
    public static void saveUrlHotLine(Context context, String url_hot_line) {
        try {
            String ecHotLine = EncryptHelper.encrypt(ENCRYPT_KEY, url_hot_line);
            PreferenceHelper.saveData(context, H5_URL, H5_URL_HOT_LINE, ecHotLine);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Hot-line reader. Like every getter here, it returns "" rather than throwing when nothing
     * usable is stored.
     */
    public static String getUrlHotLine(Context context) {
        String urlHotLine = "";
        if (!StringUtils.isBlank(PreferenceHelper.getData(context, H5_URL, H5_URL_HOT_LINE))) {
            try {
                urlHotLine = EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, H5_URL, H5_URL_HOT_LINE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlHotLine;
    }

}
