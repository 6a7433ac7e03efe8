package config;

/** App-wide settings read at start. */
public class AppConfig {
    /** Whether the user has already given a good rating. */
    public static boolean isGiveHaoping;
}
