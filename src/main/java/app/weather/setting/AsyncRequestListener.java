/*
 * Callback pair WeatherRequestTask uses to report a response string or a failure.
 */
package app.weather.setting;

public interface AsyncRequestListener
{
    void asyncRequestError(Exception exception);
    void asyncRequestSuccess(String response, int requestType);
}
