package worker;

import com.example.feedback_client.GetFeedBackService;

import org.json.JSONException;

/**
 * Asks the feedback server for new replies while a chat screen is bound to the service, once at
 * the start and then every pollIntervalMs.
 */
public final class PollThread extends Thread {

    public final GetFeedBackService service;

    public PollThread(GetFeedBackService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Checked once per pass, so a pass can still post after the service unbinds or starts a
        // newer thread.
        while (service.bound && service.pollThread == this) {
            try {
                // Only replies newer than the last one shown are wanted; the chat stores its time.
                service.requestJson.put("time", service.cachePrefs.getLong("time", 0));
            } catch (JSONException e) {
                // If the put fails, the request still goes out with the time it held before.
                e.printStackTrace();
            }
            service.postFeedback(1, service.requestJson.toString());
            try {
                Thread.sleep(service.pollIntervalMs);
            } catch (InterruptedException e) {
                // An interrupt ends polling right away instead of after a full interval.
                return;
            }
        }
    }
}
