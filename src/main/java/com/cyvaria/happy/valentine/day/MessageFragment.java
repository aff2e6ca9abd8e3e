/*
 * Shows quotes loaded through DataBaseHelper one at a time in a card, with two arrow buttons to
 * step through them and a menu button that fans out three buttons to delete or share the shown
 * quote. onCreate loads the list and the six menu animations, then wires every click listener,
 * finding the buttons in the host activity's layout. onCreateView then inflates the card and shows
 * entry 0. The handlers share arrayList, indexNumber and FAB_Status: the index picks the quote,
 * and the flag records whether the menu is open. The host context must implement
 * OnFragmentInteractionListener, or attaching throws.
 */
package com.cyvaria.happy.valentine.day;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MessageFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MessageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MessageFragment extends Fragment {

    /**
     * Read by loadDataFromDatabase in onCreate, so it is created first there.
     */
    private DataBaseHelper dataBaseHelper;
    /**
     * Quotes in the order getAllMessages returns them. Each reload replaces the whole list. A
     * failed reload keeps the previous list, so the list stays null if the first load fails.
     */
    private ArrayList<Quotes> arrayList;
    /**
     * Bundle key that newInstance writes and onCreate reads, so the argument survives the trip
     * through setArguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    /**
     * Show and hide animations for the three menu buttons, in pairs. They are loaded once in
     * onCreate and replayed by expandFAB and hideFAB on every toggle.
     */
    Animation show_fab_FavDelete;
    Animation hide_fab_FavDelete;
    Animation show_fab_WhatsApp;
    Animation hide_fab_WhatsApp;
    Animation show_fab_Share;
    Animation hide_fab_Share;
    /**
     * These buttons belong to the host activity's layout, not to this fragment's view, which is
     * why onCreate finds them through getActivity().
     */
    FloatingActionButton fabRight;
    FloatingActionButton fabLeft;
    FloatingActionButton fabDelete;
    FloatingActionButton fabWhatsApp;
    FloatingActionButton fabShare;
    FloatingActionButton fabShareMenu;
    /**
     * Position in arrayList of the quote on screen. The handlers keep it between 0 and size - 1
     * and reset it to 0 when it would run past the end.
     */
    int indexNumber = 0;
    /**
     * Records whether expandFAB or hideFAB ran last. Both shift the button margins relative to
     * their current values, so running the same one twice would move the buttons twice.
     */
    private boolean FAB_Status = false;
    TextView textViewMessage;
    CardView cardView;
    private OnFragmentInteractionListener mListener;

    public MessageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment MessageFragment.
     */
    public static MessageFragment newInstance(String param1) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before loadDataFromDatabase below, which reads through it.
        dataBaseHelper = new DataBaseHelper(getActivity());
        // There are no arguments when the fragment was built with the no-argument constructor
        // instead of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // Runs before onCreateView, so the first setTextViewMessage(0) there already has the list.
        loadDataFromDatabase();
        // Loaded with the application context. The same Animation objects are reused on every
        // expand and collapse.
        show_fab_FavDelete = AnimationUtils.loadAnimation(getActivity().getApplication(), R.anim.fab1_show);
        hide_fab_FavDelete = AnimationUtils.loadAnimation(getActivity().getApplication(), R.anim.fab1_hide);
        show_fab_WhatsApp = AnimationUtils.loadAnimation(getActivity().getApplication(), R.anim.fab2_show);
        hide_fab_WhatsApp = AnimationUtils.loadAnimation(getActivity().getApplication(), R.anim.fab2_hide);
        show_fab_Share = AnimationUtils.loadAnimation(getActivity().getApplication(), R.anim.fab3_show);
        hide_fab_Share = AnimationUtils.loadAnimation(getActivity().getApplication(), R.anim.fab3_hide);

        fabRight = getActivity().findViewById(R.id.fabRight);
        fabRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes an open menu before moving, so FAB_Status stays in step with where the
                // buttons are.
                if (FAB_Status) {
                    hideFAB();
                    FAB_Status = false;
                }
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.swipe_up_right);
                cardView.startAnimation(animation);
                try {
                    // Wraps forward: with 3 quotes, index 2 becomes 0. With an empty list, size -
                    // 1 is -1, so the index stays 0 and setTextViewMessage shows the alert text. A
                    // null list throws here, and the catch leaves the text as it was.
                    if (indexNumber < arrayList.size() - 1) {
                        indexNumber++;
                    } else {
                        indexNumber = 0;
                    }
                    setTextViewMessage(indexNumber);
                } catch (Exception Ex) {
                    Ex.printStackTrace();
                }
            }
        });

        fabLeft = getActivity().findViewById(R.id.fabLeft);
        fabLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FAB_Status) {
                    hideFAB();
                    FAB_Status = false;
                }
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.swipe_up_left);
                cardView.startAnimation(animation);
                try {
                    // Steps back without wrapping, so at index 0 the first quote is shown again.
                    if (indexNumber > 0) {
                        indexNumber--;
                    } else {
                        indexNumber = 0;
                    }
                    setTextViewMessage(indexNumber);
                } catch (Exception Ex) {
                    Ex.printStackTrace();
                }
            }
        });
        fabDelete = getActivity().findViewById(R.id.fab_1);
        fabWhatsApp = getActivity().findViewById(R.id.fab_2);
        fabShare = getActivity().findViewById(R.id.fab_3);

        fabDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu whether or not the delete goes ahead.
                hideFAB();
                FAB_Status = false;
                try {
                    // Deletes only when checkMessageExist returns a positive value for the shown
                    // title. Otherwise the list and the screen stay as they are.
                    int isExist = dataBaseHelper.checkMessageExist(arrayList.get(indexNumber).getTitle());
                    if (isExist > 0) {
                        dataBaseHelper.deleteQuotes(arrayList.get(indexNumber));
                        // Reload so that arrayList and its size reflect the deletion. The next
                        // quote now stands at the same index, which wraps to 0 past the end of
                        // the shorter list.
                        loadDataFromDatabase();
                        // Example: with 3 quotes at index 2, the reloaded list holds 2, so 2 > 1
                        // resets the index to 0. If the list is now empty, the index is 0 and
                        // setTextViewMessage falls back to the alert text.
                        if (indexNumber > arrayList.size() - 1) {
                            indexNumber = 0;
                        }
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.swipe_up_right);
                        cardView.startAnimation(animation);
                        setTextViewMessage(indexNumber);
                    }
                } catch (Exception Ex) {
                    Ex.printStackTrace();
                }
            }
        });

        fabWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFAB();
                FAB_Status = false;
                try {
                    // Nothing is sent for a null or empty title. The text is the title, three line
                    // breaks, then Constant.PLAY_STORE_URL with this app's package name appended.
                    // setPackage limits the send to activities in the one package named there.
                    if (!TextUtils.isEmpty(arrayList.get(indexNumber).getTitle())) {
                        Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                        whatsAppIntent.setType("text/plain");
                        whatsAppIntent.setPackage("com.whatsapp");
                        String url = Constant.PLAY_STORE_URL;
                        url = url.concat(getActivity().getApplicationContext().getPackageName());
                        whatsAppIntent.putExtra(Intent.EXTRA_TEXT, arrayList.get(indexNumber).getTitle().concat("\n\n\n").concat(url));
                        startActivity(Intent.createChooser(whatsAppIntent, "Share via"));
                    }
                } catch (Exception Ex) {
                    Ex.printStackTrace();
                }
            }
        });

        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFAB();
                FAB_Status = false;
                try {
                    // Sends the same text as the targeted share above, but no package is set, so
                    // the chooser offers every app that accepts plain text. The subject extra is
                    // empty.
                    if (!TextUtils.isEmpty(arrayList.get(indexNumber).getTitle())) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        String url = Constant.PLAY_STORE_URL;
                        url = url.concat(getActivity().getApplicationContext().getPackageName());
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, arrayList.get(indexNumber).getTitle().concat("\n\n\n").concat(url));
                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                    }
                } catch (Exception Ex) {
                    Ex.printStackTrace();
                }
            }
        });

        fabShareMenu = getActivity().findViewById(R.id.fabShare);
        fabShareMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FAB_Status decides whether this tap opens or closes the menu.
                if (!FAB_Status) {
                    expandFAB();
                    FAB_Status = true;
                } else {
                    hideFAB();
                    FAB_Status = false;
                }
            }
        });
    }

    /**
     * Replaces arrayList with a fresh list. The cast needs getAllMessages to return an ArrayList
     * at runtime. Any exception, including a failed cast, is printed and leaves the previous list
     * in place.
     */
    private void loadDataFromDatabase() {
        try {
            arrayList = (ArrayList<Quotes>) dataBaseHelper.getAllMessages();
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        // Both views come from this fragment's own layout. The click handlers set up in onCreate
        // animate cardView, so it has to be assigned before any tap.
        textViewMessage = rootView.findViewById(R.id.textViewMessage);
        cardView = rootView.findViewById(R.id.card_view);
        // indexNumber keeps its value when the view is rebuilt, so a new view shows the quote that
        // was last on screen.
        setTextViewMessage(indexNumber);
        return rootView;
    }

    /**
     * Moves each menu button out by adding multiples of its own size to its right and bottom
     * margins, then plays its show animation and makes it clickable. For a delete button 56 px
     * wide, the right margin grows by (int)(56 * 1.7) = 95. hideFAB subtracts the same products,
     * so the two cancel out while the button sizes stay unchanged.
     */
    private void expandFAB() {
        //Floating Action Button 1 Delete
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fabDelete.getLayoutParams();
        layoutParams.rightMargin += (int) (fabDelete.getWidth() * 1.7);
        layoutParams.bottomMargin += (int) (fabDelete.getHeight() * 0.25);
        fabDelete.setLayoutParams(layoutParams);
        fabDelete.startAnimation(show_fab_FavDelete);
        fabDelete.setClickable(true);

        //Floating Action Button 2 WhatsApp
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) fabWhatsApp.getLayoutParams();
        layoutParams2.rightMargin += (int) (fabWhatsApp.getWidth() * 1.5);
        layoutParams2.bottomMargin += (int) (fabWhatsApp.getHeight() * 1.5);
        fabWhatsApp.setLayoutParams(layoutParams2);
        fabWhatsApp.startAnimation(show_fab_WhatsApp);
        fabWhatsApp.setClickable(true);

        //Floating Action Button 3 Share
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) fabShare.getLayoutParams();
        layoutParams3.rightMargin += (int) (fabShare.getWidth() * 0.25);
        layoutParams3.bottomMargin += (int) (fabShare.getHeight() * 1.7);
        fabShare.setLayoutParams(layoutParams3);
        fabShare.startAnimation(show_fab_Share);
        fabShare.setClickable(true);
    }

    /**
     * Reverses expandFAB: it subtracts the same multiples from the margins, plays the hide
     * animations and turns off clicks, so the collapsed buttons ignore taps.
     */
    private void hideFAB() {
        //Floating Action Button 1 Delete
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fabDelete.getLayoutParams();
        layoutParams.rightMargin -= (int) (fabDelete.getWidth() * 1.7);
        layoutParams.bottomMargin -= (int) (fabDelete.getHeight() * 0.25);
        fabDelete.setLayoutParams(layoutParams);
        fabDelete.startAnimation(hide_fab_FavDelete);
        fabDelete.setClickable(false);

        //Floating Action Button 2 WhatsApp
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) fabWhatsApp.getLayoutParams();
        layoutParams2.rightMargin -= (int) (fabWhatsApp.getWidth() * 1.5);
        layoutParams2.bottomMargin -= (int) (fabWhatsApp.getHeight() * 1.5);
        fabWhatsApp.setLayoutParams(layoutParams2);
        fabWhatsApp.startAnimation(hide_fab_WhatsApp);
        fabWhatsApp.setClickable(false);

        //Floating Action Button 3 Share
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) fabShare.getLayoutParams();
        layoutParams3.rightMargin -= (int) (fabShare.getWidth() * 0.25);
        layoutParams3.bottomMargin -= (int) (fabShare.getHeight() * 1.7);
        fabShare.setLayoutParams(layoutParams3);
        fabShare.startAnimation(hide_fab_Share);
        fabShare.setClickable(false);
    }

    /**
     * Shows the quote at itemIndex. A null list or an out-of-range index ends in the catch, which
     * shows the alert_favourite_availability string centered instead.
     */
    private void setTextViewMessage(int itemIndex) {
        try {
            textViewMessage.setText(arrayList.get(itemIndex).getTitle());
        } catch (Exception Ex) {
            Ex.printStackTrace();
            textViewMessage.setText(R.string.alert_favourite_availability);
            textViewMessage.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Forwards uri to the host only while attached, because mListener is null before onAttach and
     * after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails as soon as it is attached if the host cannot receive interaction events.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment no longer holds the activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
