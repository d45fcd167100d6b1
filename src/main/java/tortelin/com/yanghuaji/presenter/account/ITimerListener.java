/*
 * Single no-argument callback; the implementer decides what onTimer does when it is invoked.
 */
package tortelin.com.yanghuaji.presenter.account;

public interface ITimerListener {
    void onTimer();
}
