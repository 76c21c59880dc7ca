package com.mileria.hogarlain.view.files

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import u.ModFile
import listener.OnFileClickListener
import minesoft.cities.R
import state.DownloadState

/**
 * Shows file names. A tap passes the clicked position and row view to onFileClickListener.
 */
class FileAdapter : RecyclerView.Adapter<FileAdapter.FileViewHolder>()
{
    private val mutableFiles = mutableListOf<ModFile>()
    var onFileClickListener: OnFileClickListener? = null
    /**
     * Read-only view of mutableFiles.
     */
    val files: List<ModFile> get() = mutableFiles

    class FileViewHolder(itemView: View, onFileClickListener: OnFileClickListener? = null) : RecyclerView.ViewHolder(itemView)
    {
        var textViewFileName: TextView? = null

        init
        {
            textViewFileName = itemView.findViewById(R.id.textViewFileName)
            // adapterPosition is read at click time, not at bind time; a row tapped while the list is
            // updated has no position yet and is ignored.
            itemView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onFileClickListener?.onClicked(adapterPosition, itemView) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.file_item_layout, parent, false)
        // The listener is captured when the holder is created, so it must be set before the first
        // rows are built.
        return FileViewHolder(view, onFileClickListener)
    }

    override fun getItemCount() = files.size

    override fun onBindViewHolder(holder: FileViewHolder, position: Int)
    {
        holder.textViewFileName?.text = files[position].name
        // A recycled row takes the mark of the file it now shows, not of its earlier one.
        val color = if (DownloadState.pendingFile?.name == files[position].name) R.color.file_choose_color else R.color.file_unchoose_color
        holder.textViewFileName?.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, color))
    }

    fun addFiles(files: List<ModFile>)
    {
        // Appends without notifying. The caller must call notifyDataSetChanged.
        mutableFiles.addAll(files)
    }
}
