/*
 * Runnable that, on each run, adds one to the first slot of a shared one-element counter array and
 * then calls the fragment's tickCountdown.
 */
package co.norrorel.shipperclient.fragments;

class CountdownTask implements Runnable {
    final RegisterFragment fragment;
    final int[] counter;

    CountdownTask(RegisterFragment fragment, int[] counter) {
        this.fragment = fragment;
        this.counter = counter;
    }

    @Override
    public void run() {
        counter[0] += 1;
        fragment.tickCountdown();
    }
}
