/*
 * Shows a contact's phone numbers in a RecyclerView, one row per number with its type label, or a
 * single placeholder row when the contact is null or has no numbers. getItemViewType and
 * getItemCount read the same phone list, so the empty case always gives one row of type 0 with an
 * EmptyViewHolder, and otherwise every row is type 1 with a ContactViewHolder. Labels in mTypes
 * are read by the same row index as the phones, and a tap reports the bound row position to
 * mListener.
 */
package ru.telvolin.search.presentation.screens.users.contactnumbers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.presentation.extensions.getBeautyPhone

class ContactNumbersAdapter(
        val mListener: ContactNumbersListener,
        val mContact: Contact?,
        val mTypes: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}

    internal inner class ContactViewHolder(view: View) : ViewHolder(view) {
        val tvNumber: TextView = view.findViewById(R.id.tvNumber)
        val tvType: TextView = view.findViewById(R.id.tvType)
        val llContact: ConstraintLayout? = view.findViewById(R.id.llContact)
        /**
         * Set on each bind, so a recycled holder reports the row it currently shows rather than
         * the one it was created for.
         */
        var mPosition: Int = 0
        init {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Taps reach the listener only when the inflated layout contains llContact.
                    if (llContact != null) {
                        mListener.onNumberClick(mPosition)
                    }
                }
            })
        }
    }

    internal inner class EmptyViewHolder(view: View) : ViewHolder(view) {
        val tvMain: TextView = view.findViewById(R.id.tvEmptyMain)
        val tvSub: TextView = view.findViewById(R.id.tvEmptySub)
        init {
            val emptyIcon: View = view.findViewById(R.id.ivEmptyIcon)
            emptyIcon.visibility = View.GONE
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: three phones give type 1 for every row, while a null contact, a null list or an
        // empty list gives type 0.
        return if ((mContact?.phones?.size ?: 0) == 0) 0 else 1
    }

    override fun getItemCount(): Int {
        return mContact?.let {
            // The inner return leaves the function with the phone count, or 1 when the list is
            // null or empty, so the placeholder row still gets shown.
            return it.phones?.size?.takeIf { size -> size > 0 } ?: 1
        } ?: 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            return ContactViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contact_numbers, parent, false))
        } else {
            return EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_blank, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContactViewHolder) {
            mContact?.let {
                it.phones?.get(position)?.let {
                    // mTypes must hold at least as many entries as there are phones, in the same
                    // order, or this index throws.
                    val type: String = mTypes[position]
                    holder.mPosition = position
                    // The number gets the character "7" prepended before it is formatted for
                    // display.
                    holder.tvNumber.text = ("7" + it).getBeautyPhone()
                    holder.tvType.text = type
                }
            }
        } else if (holder is EmptyViewHolder) {
            holder.tvMain.setText(R.string.contacts_empty_main)
            holder.tvSub.setText(R.string.contacts_empty_sub)
        }
    }
}
