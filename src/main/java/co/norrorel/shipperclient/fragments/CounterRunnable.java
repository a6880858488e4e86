/*
 * Runnable that increments the first slot of a counter array shared with its creator, then calls
 * tickCountdown on the login fragment.
 */
package co.norrorel.shipperclient.fragments;

class CounterRunnable implements Runnable {
    final LoginFragment fragment;
    final int[] counter;

    CounterRunnable(LoginFragment loginFragment, int[] counter) {
        fragment = loginFragment;
        this.counter = counter;
    }

    @Override
    public void run() {
        counter[0]++;
        fragment.tickCountdown();
    }
}
