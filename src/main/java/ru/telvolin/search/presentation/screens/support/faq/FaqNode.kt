/*
 * A node of the FAQ tree with a name, a title, optional children, text and uri. It is Parcelable
 * so a whole subtree can be written to a Parcel and read back. The parcel order is name, title, a
 * children flag, the child count, each child recursively, then text and uri. createFromParcel must
 * read in exactly the order writeToParcel writes. equals and hashCode cover every field, including
 * the whole subtree.
 */
package ru.telvolin.search.presentation.screens.support.faq

import android.os.Parcel
import android.os.Parcelable

class FaqNode(
    val name: String,
    val title: String,
    val children: List<FaqNode>?,
    val text: String?,
    val uri: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FaqNode> {
        override fun createFromParcel(source: Parcel): FaqNode {
            return FaqNode(
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) null else {
                    val childrenSize = source.readInt()
                    ArrayList<FaqNode>(childrenSize).apply {
                        repeat(childrenSize) {
                            // Recurses once per tree level, reading each child in the order it was
                            // written.
                            add(createFromParcel(source))
                        }
                    }
                },
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<FaqNode?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
        if (children == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(children.size)
            children.forEach {
                // Children are written with flags 0, whatever flags this call received.
                it.writeToParcel(dest, 0)
            }
        }
        dest.writeString(text)
        dest.writeString(uri)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FaqNode) return false

        // Children lists compare element by element, so equality recurses through the whole
        // subtree.
        return name == other.name
            && title == other.title
            && children == other.children
            && text == other.text
            && uri == other.uri
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FaqNode(name=$name, title=$title, children=$children, text=$text, uri=$uri)"
    }
}
