/*
 * Shows, in a vertical list, the animations of one group that the database reports as downloaded,
 * using an EarnActFragAdapter. As in AnimationListFragment, the group comes from newInstance on
 * first creation. It is rebuilt from the saved GroupId in onCreate when the system recreates the
 * fragment, and onSaveInstanceState stores that id again.
 */
package com.dorriren.likesdislikes.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorriren.likesdislikes.DB_Helper.DB_AnimationList;
import com.dorriren.likesdislikes.R;
import com.dorriren.likesdislikes.adapter.EarnActFragAdapter;
import com.dorriren.likesdislikes.model.Animation;
import com.dorriren.likesdislikes.model.Group;

import java.util.List;

public class EarnactAnimFragment extends Fragment {

    protected RecyclerView creditrvAnimationList;
    private LinearLayoutManager llm;
    private Group group;
    DB_AnimationList dba;
    protected View rootView;

    /**
     * Only this path sets the group directly. Fragments the system recreates get theirs from the
     * saved state instead.
     */
    public static EarnactAnimFragment newInstance(Group group) {
        EarnactAnimFragment earnactAnimFragment = new EarnactAnimFragment();
        earnactAnimFragment.group = group;
        return earnactAnimFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored group carries only its id, which is all onCreateView uses.
        if (savedInstanceState != null) {
            // Android rebuilds the fragment without newInstance; its group comes from the saved state.
            group = new Group();
            group.setId(savedInstanceState.getInt("GroupId"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_earnact_animlist, container, false);
        initView(rootView);
        llm = new LinearLayoutManager(getActivity());
        // Vertical, unlike the horizontal list in AnimationListFragment.
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        dba = new DB_AnimationList(getContext());
        // Unlike AnimationListFragment, this always reads group.getId() and relies on onCreate
        // having restored the group. The list is queried once here and not refreshed later.
        List<Animation> animationList = dba.selectDownloadedAnimationListbyID(group.getId());
        // Logs how many downloaded animations the query returned, which helps when the list shows
        // empty.
        Log.d("Size = ", String.valueOf(animationList.size()));
        EarnActFragAdapter creditanimationListAdapter = new EarnActFragAdapter(getActivity(), animationList);
        creditrvAnimationList.setLayoutManager(llm);
        creditrvAnimationList.setAdapter(creditanimationListAdapter);

        return rootView;
    }

    private void initView(View rootView) {
        creditrvAnimationList = (RecyclerView) rootView.findViewById(R.id.earnfragrvAnimationList);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save so onCreate can rebuild the group after recreation.
        outState.putInt("GroupId", group.getId());
    }

}
