package app.config;

/**
 * Web pages and the mail address the app links to. They are served beside the engine's config,
 * so they follow its base URL setting (AppConfig2.BASE_URL).
 */
public final class AppLinks {
    public static final String FAQ_URL = AppConfig2.BASE_URL + "faq.html";
    public static final String PRIVACY_POLICY_URL = AppConfig2.BASE_URL + "privacy.html";
    public static final String FEEDBACK_EMAIL = "feedback@updates.example";

    private AppLinks() {
    }
}
