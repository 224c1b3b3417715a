/*
 * Screen for managing saved signatures. onOnCreate sets up an empty SignatureAdapter and asks the
 * SignViewModel to load; the view model answers through showSignatures. The add button saves the
 * typed text, and a successful save is answered through showAddedSignature. After each change the
 * list view's height is recomputed.
 */
package ru.fendara.vk_publisher.view.sign;

import android.os.Bundle;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.adapter.SignatureAdapter;
import ru.fendara.vk_publisher.databinding.ActivitySignBinding;
import ru.fendara.vk_publisher.model.Signature;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.view.base.BaseActivity;

/**
 * Signatures that Create post can add at the top or bottom of a post.
 */
public class SignActivity extends BaseActivity<ActivitySignBinding, SignViewModel> {

    private SignatureAdapter adapter;

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {
        super.onOnCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.sign_g_title);
        // Starts empty; rows arrive only through showSignatures and showAddedSignature.
        adapter = new SignatureAdapter(this, new ArrayList<>(), binding.listOfSigns);
        binding.listOfSigns.setAdapter(adapter);
        binding.imageView9.setOnClickListener(v -> onAddClick());
        // Loading starts after the adapter is set, since its result is added to that adapter.
        presenter.loadSignatures();
    }

    // an empty signature is not saved
    private void onAddClick() {
        // When the check fails, nothing is sent and only an error is shown on the field; otherwise
        // the text is trimmed before saving.
        if (AppUtils.isTextEmpty(binding.editTextIngredients)) {
            binding.editTextIngredients.setError(getString(R.string.sign_g_empty));
            return;
        }
        presenter.addSignature(binding.editTextIngredients.getText().toString().trim());
    }

    public void showSignatures(List<Signature> signatures) {
        // Appends one by one to what the adapter already holds; nothing is cleared first.
        for (Signature signature : signatures) {
            adapter.addSignature(signature);
        }
        // Height is recomputed once per call, after all rows are added, not once per row.
        AppUtils.adjustListViewHeight(binding.listOfSigns);
    }

    public void showAddedSignature(Signature signature) {
        // The input is cleared only here, after the save completed, so a failed save leaves the
        // typed text in place.
        binding.editTextIngredients.setText("");
        adapter.addSignature(signature);
        AppUtils.adjustListViewHeight(binding.listOfSigns);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
