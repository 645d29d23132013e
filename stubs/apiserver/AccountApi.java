package apiserver;

/**
 * Part of the stand-in API server (see ApiServer).
 */
public class AccountApi {

	public static void register(ApiServer server) {
	}
}
