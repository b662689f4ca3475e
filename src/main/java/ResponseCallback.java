/**
 * Receives an integer response code and a Menu from a responder.
 */
public interface ResponseCallback {
	public void onResponse(int response, Menu menu);
}
