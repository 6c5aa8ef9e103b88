/*
 * Shows one group's animations in a horizontal list. The rows are read from the local database by
 * group id and given to an AnimationListAdapter. The group id is saved with the fragment's state
 * and restored in onCreate, so a fragment the system recreates reloads the same group. The host
 * can ask it to redraw one row or the whole list.
 */
package com.dorriren.likesdislikes.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorriren.likesdislikes.DB_Helper.DB_AnimationList;
import com.dorriren.likesdislikes.R;
import com.dorriren.likesdislikes.adapter.AnimationListAdapter;
import com.dorriren.likesdislikes.model.Animation;
import com.dorriren.likesdislikes.model.Group;

import java.util.List;

public class AnimationListFragment extends Fragment {

    protected RecyclerView rvAnimationList;
    private LinearLayoutManager llm;
    private Group group;
    /**
     * This field is static, so all instances share one helper, and each onCreateView replaces it.
     */
    static DB_AnimationList dba;
    public AnimationListAdapter animationListAdapter;
    List<Animation> animationList;
    protected View rootView;

    /**
     * The group is set directly rather than through arguments. After the system recreates the
     * fragment, only its id survives, through onSaveInstanceState and onCreate.
     */
    public static AnimationListFragment newInstance(Group group) {
        AnimationListFragment animationListFragment = new AnimationListFragment();
        animationListFragment.group = group;
        return animationListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Android rebuilds the fragment without newInstance; its group comes from the saved state.
            group = new Group();
            group.setId(savedInstanceState.getInt("GroupId"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_animation_list, container, false);
        initView(rootView);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        dba = new DB_AnimationList(getContext());
        // Both branches load the same id, because on a restore onCreate has already given group
        // the saved GroupId.
        if (savedInstanceState == null) {
            animationList = dba.selectAllAnimationListbyID(group.getId());

        } else {
            animationList = dba.selectAllAnimationListbyID(savedInstanceState.getInt("GroupId"));
        }
        animationListAdapter = new AnimationListAdapter(getActivity(), animationList);
        rvAnimationList.setLayoutManager(llm);
        rvAnimationList.setAdapter(animationListAdapter);

        return rootView;
    }

    private void initView(View rootView) {
        rvAnimationList = (RecyclerView) rootView.findViewById(R.id.rvAnimationList);
    }




    /**
     * creditID is used as an adapter position. Call this only after onCreateView has built the
     * adapter, or animationListAdapter is still null.
     */
    public void refreshAnimationCredit(int creditID)
    {
        animationListAdapter.notifyItemChanged(creditID);
    }

    /**
     * Redraws every row from the list the adapter already holds, without querying the database
     * again.
     */
    public void refreshAnimationList()
    {
        animationListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this id back when the system recreates the fragment.
        outState.putInt("GroupId", group.getId());
    }
}
