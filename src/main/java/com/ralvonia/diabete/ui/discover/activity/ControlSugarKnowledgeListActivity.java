/*
 * Shows one knowledge category. start packs a KnowledgeType into the intent, and onCreate reads it
 * back, uses its text as the title and passes it to a SugarControlKnowledgeFragment placed in
 * fragment_container.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.KnowledgeType;
import com.ralvonia.diabete.ui.discover.fragment.SugarControlKnowledgeFragment;

public class ControlSugarKnowledgeListActivity extends AppCompatActivity {

    public static void start(Context context, KnowledgeType knowledgeType) {
        Intent intent = new Intent(context, ControlSugarKnowledgeListActivity.class);
        intent.putExtra("type", knowledgeType);
        // NEW_TASK lets start be called with a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.titleTV)
    TextView titleTV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_knowledge_detail_layout);
        // Binding must follow setContentView so the title and back views exist.
        ButterKnife.bind(this);
        KnowledgeType type = (KnowledgeType) getIntent().getSerializableExtra("type");
        titleTV.setText(type.toString());
        SugarControlKnowledgeFragment fragment = new SugarControlKnowledgeFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the same type under a separate key, TYPE_ONE, not the intent's
        // "type" key.
        bundle.putSerializable("TYPE_ONE", type);
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        // Unlike commit, this does not throw if the activity state has already been saved, though
        // the transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @OnClick(R.id.backIV)
    public void onBackIVClicked() {
        finish();
    }
}
