/*
 * A dialog that lists choices taken from its arguments and reports the tapped index to a selection
 * view model shared across the host activity. The companion packs a serializable map and an
 * optional initial index into a Bundle. When the view is created, these are passed to a list view
 * model scoped to the dialog, and its display list feeds the Epoxy controller. A click selects the
 * index and dismisses the dialog. On phones the window fills the screen and extra margins are
 * applied.
 */
package nl.norvovo.mobile.presentation.ui.itemselectordialog.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseDialogFragment
import databinding.FragmentItemSelectorDialogBinding
import device.DeviceType
import device.DeviceTypeResolver
import app.ui.observeNonNull
import app.extensions2.viewBinding
import component.BroomInjector
import items.SelectorItem
import java.io.Serializable
import nl.norvovo.mobile.presentation.ui.itemselectordialog.controller.SelectorItemController
import uiresources.DimenIds
import uiresources.DrawableIds
import uiresources.LayoutRes
import instrumentation.ClickTracker
import viewmodels.ItemListViewModel
import viewmodels.SelectionViewModel

class ItemSelectorDialogFragment : BaseDialogFragment() {
  private val binding by viewBinding(FragmentItemSelectorDialogBinding::bind)

  // Scoped to this dialog.
  private val itemListViewModel: ItemListViewModel by lazy {
    val componentHolder = BroomInjector.appComponent()
      ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    // The factory ignores modelClass and returns the component's instance. ViewModelProvider keeps
    // that instance in this fragment's store, so it is reused while the store lives.
    ViewModelProvider(
      this,
      object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          componentHolder.viewModelComponent().itemListViewModel() as T
      },
    ).get(ItemListViewModel::class.java)
  }

  // Scoped to the host activity.
  private val selectionViewModel: SelectionViewModel by lazy {
    val componentHolder = BroomInjector.appComponent()
      ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    // Using the activity's store lets the selection outlive this dialog, so the host can read it
    // after dismissal.
    ViewModelProvider(
      requireActivity(),
      object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          componentHolder.viewModelComponent().selectionViewModel() as T
      },
    ).get(SelectionViewModel::class.java)
  }

  private val controller by lazy { SelectorItemController(::onItemClicked) }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(LayoutRes.fragment_item_selector_dialog, container, false)

  override fun onStart() {
    super.onStart()
    // super.onStart() shows the dialog, so the window exists when its layout is set here.
    setDialogFullSize()
  }

  /**
   * LiveData only delivers once the view lifecycle is started, which is after this method. That
   * means the adapter from setupRecyclerView is in place before the first list arrives, even
   * though observation starts first.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setDialogBackground(view)
    setupCloseButton()
    observeViewModels()
    setupRecyclerView()
    applyMargins()
  }

  private fun setupCloseButton() {
    binding?.apply {
      closeButton.setOnClickListener { view ->
        ClickTracker.trackClick(view)
        dismissDialog()
      }
    }
  }

  private fun setupRecyclerView() {
    binding?.apply {
      recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      recyclerView.adapter = controller.adapter
    }
  }

  private fun observeViewModels() {
    // A missing map or index reaches the view model as null.
    itemListViewModel.initialize(getIndexValueMap(), getInitialIndex())
    itemListViewModel.displayList.observeNonNull(viewLifecycleOwner, ::onSelectorItemDisplayList)
  }

  private fun setDialogBackground(view: View) {
    dialog?.window?.setBackgroundDrawable(view.context.getDrawable(DrawableIds.dialog_background))
  }

  private fun isPhone() =
    DeviceTypeResolver.resolve(resources) == DeviceType.PHONE

  private fun setDialogFullSize() {
    // On other device types the dialog keeps its default window size.
    if (!isPhone()) return

    dialog?.window?.apply {
      setLayout(MATCH_PARENT, MATCH_PARENT)
    }
  }

  private fun applyMargins() {
    if (!isPhone()) return

    binding?.apply {
      val margin = requireContext().resources.getDimensionPixelSize(DimenIds.selector_dialog_margin)

      (closeButton.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
        bottomMargin = margin
      }

      (recyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
        topMargin = margin
        bottomMargin = margin
      }
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // On phones this re-applies the margins after a configuration change; on other devices it does
    // nothing.
    applyMargins()
  }

  private fun getIndexValueMap(): Map<*, *>? =
    arguments?.getSerializable("extra_index_value_map") as? Map<*, *>

  private fun getInitialIndex(): Int? =
    arguments?.let {
      // getInt returns 0 for a missing key, so containsKey separates an absent index from a real
      // index 0.
      if (it.containsKey("extra_initial_index")) it.getInt("extra_initial_index") else null
    }

  private fun onItemClicked(index: Int) {
    selectionViewModel.select(index)
    dismissDialog()
  }

  private fun onSelectorItemDisplayList(items: List<SelectorItem>) {
    controller.setData(items)
    getInitialIndex()?.let { initialIndex ->
      val dynamicItemHeight = resources.getDimensionPixelSize(DimenIds.selector_item_height)
      binding?.apply {
        // Centers the initially selected item in the list.
        recyclerView.post {
          val offset = recyclerView.height / 2 - dynamicItemHeight / 2
          val layoutManager = recyclerView.layoutManager as LinearLayoutManager
          layoutManager.scrollToPositionWithOffset(initialIndex, offset)
        }
      }
    }
  }

  companion object {
    /**
     * Returns only the arguments Bundle. A null index leaves the key out, which makes
     * getInitialIndex return null. The cast throws if the map is not Serializable.
     */
    fun newInstance(indexValueMap: Map<*, *>, initialIndex: Int?): Bundle = Bundle().apply {
      initialIndex?.let {
        putInt("extra_initial_index", it)
      }
      putSerializable("extra_index_value_map", indexValueMap as Serializable)
    }

    /** The player screen's form: the choices by their place in the list, with the one selected. */
    fun createArguments(items: List<String>, selectedIndex: Int): Bundle =
      newInstance(LinkedHashMap(items.withIndex().associate { it.index to it.value }), selectedIndex)

    /** The series detail's form: the dialog shows the choices only (it has no title). */
    fun newArguments(@Suppress("UNUSED_PARAMETER") title: String, items: Map<*, *>): Bundle = newInstance(items, null)
  }
}
