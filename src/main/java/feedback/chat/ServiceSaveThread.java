/*
 * Calls the service's postFeedback with 1 and requestJson's text off the caller's thread.
 * requestJson is read when the thread runs, not when the thread is created.
 */
package feedback.chat;

import com.example.feedback_client.GetFeedBackService;

public final class ServiceSaveThread extends Thread {
    public final GetFeedBackService service;

    public ServiceSaveThread(GetFeedBackService service) {
        this.service = service;
    }

    @Override // 执行内容
    public void run() {
        service.postFeedback(1, service.requestJson.toString()); // 执行请求
    }
}
