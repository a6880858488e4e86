package co.norrorel.shipperclient.fragments;

class LoadingRunnable implements Runnable {
    final ProfileFragment fragment;

    LoadingRunnable(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs syncState on the fragment's drawer toggle, so it must be posted only after drawerToggle is
        // set.
        fragment.drawerToggle.syncState();
    }
}
