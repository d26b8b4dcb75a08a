/*
 * Shows centers as one RecyclerView row per lane, filtered by a search box whose text goes to
 * mainViewModel.searchCenter after every edit. Subclasses supply the center stream, how each
 * user/center/lane triple becomes a Data row, what a button press does and how an error is
 * cleared. Each emission toggles the loading indicator, then either shows an error or rebuilds the
 * row list.
 */
package com.beldetix.enacqr.ui.base

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldetix.enacqr.databinding.FragmentMyCentersBinding
import com.beldetix.enacqr.dto.CenterDto
import com.beldetix.enacqr.dto.LaneDto
import com.beldetix.enacqr.dto.UserDto
import com.beldetix.enacqr.utils.UIState

abstract class CenterBaseFragment : BaseFragment<FragmentMyCentersBinding>() {

    /**
     * Created once per fragment instance, so the same adapter is reused by every view the fragment
     * creates; it is given the subclass's onButtonClicked as its button callback.
     */
    private val adapter by lazy {
        Adapter(::onButtonClicked)
    }

    override fun getViewBinding(inflater: LayoutInflater): FragmentMyCentersBinding {
        return FragmentMyCentersBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.editSearchCenter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is sent as an empty query.
                mainViewModel.searchCenter(s?.toString().orEmpty())
            }
        })

        // Bound to the view lifecycle, so updates stop when the view is destroyed even if the
        // fragment lives on.
        getFilteredCenters().observe(viewLifecycleOwner) { result ->
            val loading = result is UIState.Loading
            if (loading) {
                showLoading()
            } else {
                hideLoading()
            }
            if (!loading) {
                when (result) {
                    is UIState.Error -> {
                        // The alert appears only when the error carries a message; hideError runs
                        // either way.
                        result.error?.message?.let(::showMessageAlert)
                        hideError()
                    }

                    is UIState.Success -> {
                        // The user is read once per emission, not observed; while it is null the
                        // submitted list is empty.
                        val user = mainViewModel.user.value
                        val data: MutableList<Data> = mutableListOf()

                        // One row per lane of every center
                        user?.let {
                            // Example: two centers with three and one lanes give four rows,
                            // ordered by center, then by lane.
                            result.data.forEach { center ->
                                center.lanes.forEach { lane ->
                                    data.add(mapData(it,center,lane))
                                }
                            }
                        }

                        adapter.submitList(data)
                    }

                    UIState.Loading -> Unit
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detaching before super stops the old RecyclerView from referencing the adapter that the
        // fragment keeps for its next view.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    abstract fun onButtonClicked(buttonId: Int, data: Data)
    abstract fun getFilteredCenters(): LiveData<UIState<List<CenterDto>>>
    abstract fun hideError()
    /**
     * The subtype returned (QR or Center) decides which buttons LaneVH shows for the row.
     */
    abstract fun mapData(user: UserDto, center: CenterDto, lane: LaneDto): Data

    sealed class Data(
        open val user: UserDto,
        open val center: CenterDto,
        open val lane: LaneDto, ) {

        data class QR(
            override val user: UserDto,
            override val center: CenterDto,
            override val lane: LaneDto,
        ) : Data(user, center, lane)

        data class Center(
            override val user: UserDto,
            override val center: CenterDto,
            override val lane: LaneDto,
        ) : Data(user, center, lane)
    }
}
