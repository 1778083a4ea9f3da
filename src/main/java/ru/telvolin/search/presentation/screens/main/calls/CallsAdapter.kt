package ru.telvolin.search.presentation.screens.main.calls

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R
import ru.telvolin.search.data.models.calldetail.CallDetail
import ru.telvolin.search.data.models.calldetail.CallTypeEnum
import ru.telvolin.search.data.repositories.calldetails.CallDetails
import ru.telvolin.search.presentation.utils.ColorUtil
import java.util.Date
import ru.telvolin.search.presentation.extensions.removeAllNoneNumericCharacters
import ru.telvolin.search.presentation.extensions.getBeautyPhone

internal class CallsAdapter : RecyclerView.Adapter<CallsAdapter.ViewHolder> {

    companion object {

        private const val VIEW_TYPE_DATA = 1

        private const val VIEW_TYPE_EMPTY = 2

        private const val VIEW_TYPE_LOADER = 3
    }

    private val mCallDetails: CallDetails

    private val mType: Int

    private val mContext: Context?

    val mLocalCalls: MutableList<CallDetail> = ArrayList()

    private var mDate: Date? = null

    constructor(callDetails: CallDetails, type: Int, context: Context?, date: Date) : super() {
        this.mCallDetails = callDetails
        this.mType = type
        this.mContext = context
        refresh(date)
    }

    override fun getItemCount(): Int {
        if (mLocalCalls.size == 0) {
            // Just like showing empty view
            return 1
        }
        return mLocalCalls.size
    }

    override fun getItemViewType(position: Int): Int {
        val date = mDate
        return if (date == null || !mCallDetails.isLoadedFromServer(date)) {
            VIEW_TYPE_LOADER
        } else if (mLocalCalls.size == 0) {
            VIEW_TYPE_EMPTY
        } else {
            VIEW_TYPE_DATA
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is CallViewHolder) {
            val call = mLocalCalls[position]
            when (call.callType) {
                CallTypeEnum.UNKNOWN, CallTypeEnum.MISSED_CALL -> holder.ivType.setImageBitmap(null)
                CallTypeEnum.INCOMING_CALL, CallTypeEnum.INCOMING_CALL_CANCELLED, CallTypeEnum.INCOMING_CALL_COMPLETED, CallTypeEnum.INCOMING_SMS -> holder.ivType.setImageResource(
                    R.drawable.ic_call_in
                )
                CallTypeEnum.OUTGOING_CALL, CallTypeEnum.OUTGOING_CALL_CANCELLED, CallTypeEnum.OUTGOING_CALL_COMPLETED -> holder.ivType.setImageResource(
                    R.drawable.ic_call_out
                )
                else -> {
                }
            }
            val number = call.callNumber.removeAllNoneNumericCharacters()
            if (0 == number.length) {
                holder.tvPhone.text = call.callNumber
            } else {
                val numberBeauty = number.getBeautyPhone()!!
                if (0 == numberBeauty.length) {
                    holder.tvPhone.text = call.callNumber
                } else {
                    holder.tvPhone.text = numberBeauty
                }
            }
            if (call.callType == CallTypeEnum.MISSED_CALL) {
                holder.tvPhone.setTextColor(ColorUtil.mainColor)
            } else {
                holder.tvPhone.setTextColor(ColorUtil.getColor(R.color.colorTextSub))
            }
            when (call.callType) {
                CallTypeEnum.UNKNOWN, CallTypeEnum.MISSED_CALL, CallTypeEnum.INCOMING_CALL, CallTypeEnum.INCOMING_CALL_CANCELLED, CallTypeEnum.OUTGOING_CALL, CallTypeEnum.OUTGOING_CALL_CANCELLED -> holder.tvLength.visibility =
                    View.GONE
                CallTypeEnum.INCOMING_CALL_COMPLETED -> {
                    holder.tvLength.visibility = View.VISIBLE
                    holder.tvLength.text = call.getCallDurationText(mContext)
                }
                CallTypeEnum.OUTGOING_CALL_COMPLETED, CallTypeEnum.INCOMING_SMS -> {
                    holder.tvLength.visibility = View.VISIBLE
                    holder.tvLength.text = call.getCallDurationText(mContext)
                }
                CallTypeEnum.UNKNOWN_SMS -> {
                }
                else -> {
                }
            }
            holder.tvTime.text = call.callTimeText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (viewType) {
            VIEW_TYPE_DATA -> CallViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_call, parent, false)
            )
            VIEW_TYPE_EMPTY -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
            )
            VIEW_TYPE_LOADER -> LoaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_loader, parent, false)
            )
            else -> {
                LoaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_blank, parent, false)
                )
            }
        }

    fun refresh(date: Date) {
        mDate = date
        mLocalCalls.clear()
        if (mType == 0) {
            mLocalCalls.addAll(mCallDetails.getAllCallsByDate(date))
        } else {
            mLocalCalls.addAll(mCallDetails.getAllSmsesByDate(date))
        }
        this.notifyDataSetChanged()
    }

    internal abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    internal inner class EmptyViewHolder(view: View) : ViewHolder(view) {
        init {
            view.findViewById<View>(R.id.ivEmptyIcon).visibility = View.GONE
            view.findViewById<TextView>(R.id.tvEmptyMain).setText(R.string.calls_empty_main)
            view.findViewById<TextView>(R.id.tvEmptySub).setText(R.string.calls_empty_sub)
        }
    }

    internal inner class LoaderViewHolder(view: View) : ViewHolder(view)

    internal inner class CallViewHolder(view: View) : ViewHolder(view) {
        val ivType: ImageView = view.findViewById(R.id.ivCallType)
        val tvPhone: TextView = view.findViewById(R.id.tvCallPhone)
        val tvLength: TextView = view.findViewById(R.id.tvCallLength)
        val tvTime: TextView = view.findViewById(R.id.tvCallTime)
    }
}
