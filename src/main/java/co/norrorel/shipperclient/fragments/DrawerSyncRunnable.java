package co.norrorel.shipperclient.fragments;

/**
 * Brings the drawer toggle's indicator in line with the drawer's open or closed state.
 */
class DrawerSyncRunnable implements Runnable {
    final ProfileFragment fragment;

    DrawerSyncRunnable(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs syncState on the fragment's drawer toggle, so it must be posted only after drawerToggle is
        // set.
        fragment.drawerToggle.syncState();
    }
}
