/*
 * Shows one level of the FAQ tree. It uses the node given as a fragment argument, or the injected
 * root node when none is given. It uses that node's title as the screen title and hands the node's
 * children to FaqHeadersAdapter. Injection runs in onAttach before super.onAttach, so presenter
 * and rootNode are set before the base attach logic runs. Row clicks, the banner button and back
 * are all forwarded to SupportPresenter for navigation.
 */
package ru.telvolin.search.presentation.screens.support.faq

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.presenter.InjectPresenter

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_faq_headers.*

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.extensions.getDp
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.support.SupportPresenter

class FaqHeadersFragment : BaseFragment(), MvpView, OnFaqHeadersClickListener {

    @Suppress("MemberVisibilityCanBePrivate")
    @Inject
    @InjectPresenter
    lateinit var presenter: SupportPresenter

    // для верхнего уровня иерархии
    @Inject
    lateinit var rootNode: FaqNode
    /**
     * Defaults to null, which makes onViewCreated fall back to rootNode.
     */
    var node: FaqNode? by fragmentArgument(null)

    override fun onAttach(context: Context) {
        SearchApp.supportComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_faq_headers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A given node takes priority over the root node.
        val faqNode = node ?: rootNode
        setTitle(faqNode.title)

        run {
            rvFaqHeaders.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            rvFaqHeaders.addItemDecoration(object : RecyclerView.ItemDecoration() {

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                    // Starts every row at zero offset, so only the cases below add space.
                    outRect.set(0, 0, 0, 0)

                    val itemCount = state.itemCount
                    val layoutManager = parent.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    val position = parent.getChildAdapterPosition(view)

                    // The first row gets a 20 dp top gap. The final row, which is the banner, is
                    // pushed to the bottom only when the whole list is completely visible. With no
                    // headers, the banner is at position 0 and gets the first case.
                    when {
                        position == 0 -> outRect.top = getDp(20)
                        position == itemCount - 1 && firstVisibleItemPosition == 0 && lastVisibleItemPosition == position -> {
                            // Measures the banner so its height is known before it is laid out.
                            view.measure(parent.width, parent.height)
                            val previousPosition = position - 1
                            // getChildAt takes a child index and is given an adapter position
                            // here, because the list is shown from position 0.
                            val prevView = parent.getChildAt(previousPosition)
                                ?: throw IndexOutOfBoundsException("Index: $previousPosition, Size: ${parent.childCount}")
                            val bottom = prevView.bottom + view.measuredHeight
                            // Example: parent height 800, previous row bottom 500 and banner
                            // height 120 give bottom 620 and a top offset of 180, which places the
                            // banner at the bottom edge. Content taller than the parent clamps the
                            // offset to 0.
                            outRect.top = maxOf(parent.height - bottom, 0)
                        }
                    }
                }
            })
            // Null children become an empty list, so a leaf node shows only the banner.
            rvFaqHeaders.adapter = FaqHeadersAdapter(faqNode.children ?: emptyList(), this@FaqHeadersFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The clicked node goes to the presenter; this fragment does not open it.
     */
    override fun onHeaderClick(node: FaqNode) {
        presenter.navigate(node)
    }

    override fun onSendMessageClick() {
        presenter.navigateToSendMessage()
    }

    override fun onAfterBackPressed(): Boolean {
        presenter.back()
        return true
    }
}
