/*
 * Shows one page of a guide screen. The start button and its word appear only on the last page,
 * where position equals picLength minus 1. For example, with 3 pages, only position 2 shows them.
 * Tapping the button opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the current
 * activity.
 */
package com.calverio.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.calverio.mall.MainActivity;
import com.calverio.mall.R;

/**
 * position and picLength are also stored in arguments, so a fragment that the system recreates
 * with the no-arg constructor reads them back in onCreate.
 */
@SuppressLint("ValidFragment")
public class MyFragment extends Fragment {

    private int position;
    private int picLength;

    /**
     * Builds the page through the two-argument constructor, which also stores both values in
     * arguments.
     */
    public static final Fragment getInstance(int ids , int length) {
        MyFragment myFragment = new MyFragment( ids, length);

        return myFragment;
    }

    public MyFragment( int position, int length) {
        super();
        this.position = position;

        this.picLength = length;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("picLength", length);
        setArguments(args);
    }

    /**
     * The system needs this no-arg constructor when it recreates the fragment; onCreate then
     * restores the fields from arguments.
     */
    public MyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            picLength = getArguments().getInt("picLength");
        }
    }
    private void toMain(){
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing the host activity closes the guide after MainActivity starts.
        getActivity().finish();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yindao, null);
        final ImageButton start = (ImageButton) view.findViewById(R.id.btn_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toMain();
            }
        });
        if (position==picLength-1){
            start.setVisibility(View.VISIBLE);
        }else {
            start.setVisibility(View.GONE);
        }
        // The button's word shows and hides with it.
        view.findViewById(R.id.tv_start).setVisibility(start.getVisibility());

        return view;
    }
}
