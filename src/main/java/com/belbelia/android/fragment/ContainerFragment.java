package com.belbelia.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbelia.android.binding.FragmentContainerBinding;
import com.belbelia.android.ui.BaseFragment;

import java.util.Stack;

import fr.vauban.belbelia.android.R;

/**
 * Usage: simple container fragment that keeps a stack of fragments and displays the top one
 * through fragment transactions.
 */
public class ContainerFragment extends BaseFragment {

    private FragmentContainerBinding binding;
    private Stack<BaseFragment> fragmentStack = new Stack<>();
    private boolean pendingShow = false;

    public ContainerFragment() {
    }

    public static ContainerFragment newInstance(int index) {
        ContainerFragment fragment = new ContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_container, container, false);
        // A view made again keeps the stack, whose fragments the child fragment manager still holds.
        if (fragmentStack.size() > 0) {
            return binding.getRoot();
        }

        BaseFragment fragment;
        // Tab index 0 to 3 picks the root screen. Any other value falls back to the project
        // screen.
        switch (getArguments().getInt("index", 0)) {
            case 0:
                fragment = ProjectFragment.newInstance();
                break;
            case 1:
                fragment = ConversationsFragment.newInstance();
                break;
            case 2:
                fragment = PracticalFragment.newInstance();
                break;
            case 3:
                fragment = YouFragment.newInstance();
                break;
            default:
                fragment = ProjectFragment.newInstance();
        }

        fragmentStack.add(fragment);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.commit();

        // trackScreen arrived while the stack was still empty and set pendingShow. Forward it to
        // the root now that it exists.
        if (pendingShow) {
            pendingShow = false;
            fragment.trackScreen();
        }

        return binding.getRoot();
    }

    public void pushFragment(BaseFragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        fragmentTransaction.add(R.id.fragment_container, fragment);
        // This must run before the new fragment is added, while lastElement() is still the
        // previous top.
        fragmentTransaction.hide(fragmentStack.lastElement());
        fragmentTransaction.commit();

        fragmentStack.add(fragment);

        fragment.trackScreen();
    }

    @Override
    public void onTabReselected() {
        super.onTabReselected();
        if (fragmentStack.size() > 0) {
            fragmentStack.lastElement().onTabReselected();
        }
    }

    @Override
    public void applyPendingLink() {
        super.applyPendingLink();
        if (fragmentStack.size() > 0) {
            fragmentStack.lastElement().applyPendingLink();
        }
    }

    public boolean popFragment() {
        // Returns false and changes nothing when only the root is left.
        if (fragmentStack.size() > 1) {

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            fragmentTransaction.remove(fragmentStack.lastElement());

            // The leaving fragment's onHidden runs before pop, while it is still the top
            // entry. After pop, lastElement() is the fragment being shown again.
            fragmentStack.lastElement().onHidden();

            fragmentStack.pop();

            fragmentTransaction.show(fragmentStack.lastElement());

            fragmentTransaction.commit();

            fragmentStack.lastElement().trackScreen();

            return true;
        }

        return false;
    }

    public BaseFragment getCurrentFragment() {
        // Null only when the stack is empty, before the view has been created.
        return fragmentStack.size() >= 1 ? fragmentStack.lastElement() : null;
    }

    public int getStackSize() {
        return fragmentStack.size();
    }

    @Override
    public void trackScreen() {
        super.trackScreen();
        if (fragmentStack.size() == 0) {
            pendingShow = true;
        } else {
            fragmentStack.lastElement().trackScreen();
        }
    }

    public boolean popToRoot() {
        if (fragmentStack.size() > 1) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            fragmentTransaction.remove(fragmentStack.lastElement());

            fragmentStack.lastElement().onHidden();

            // Every entry above the root leaves the stack and the fragment manager.
            while (fragmentStack.size() > 1) {
                fragmentTransaction.remove(fragmentStack.pop());
            }

            fragmentTransaction.show(fragmentStack.lastElement());

            fragmentTransaction.commit();

            fragmentStack.lastElement().trackScreen();

            return true;
        }

        return false;
    }
}
