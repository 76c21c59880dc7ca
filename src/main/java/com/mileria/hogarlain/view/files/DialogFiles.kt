package com.mileria.hogarlain.view.files

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import u.ModFile
import listener.OnFileClickListener
import minesoft.cities.R
import state.DownloadState

/**
 * Dialog that lists the files of DownloadState.selectedMod in a two-column grid. Confirming pops
 * it and passes DownloadState.shouldDownload back to the previous destination.
 */
class DialogFiles : DialogFragment(R.layout.fragment_files)
{
    private lateinit var recyclerViewFiles: RecyclerView
    private val adapterFiles = FileAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Clears any choice left from an earlier opening, so confirming without a tap sends false.
        DownloadState.pendingFile = null
        DownloadState.shouldDownload = false

        recyclerViewFiles = view.findViewById(R.id.recyclerViewFiles)

        recyclerViewFiles.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        recyclerViewFiles.adapter = adapterFiles

        configureAdapter()
        showFiles()

        val buttonConfirm = view.findViewById<Button>(R.id.buttonConfirm)

        buttonConfirm.setOnClickListener {
            val navController = findNavController()
            val backStackEntry = navController.previousBackStackEntry

            // Hands the choice back to the previous destination
           backStackEntry?.savedStateHandle
               ?.set(
                   SHOULD_DOWNLOAD,
                   DownloadState.shouldDownload
               )

            // Pops only after the value is set, so the previous destination can read it when it
            // resumes.
            navController.popBackStack()
        }
    }

    private fun configureAdapter()
    {
        adapterFiles.onFileClickListener = object : OnFileClickListener
        {
            override fun onClicked(position: Int, itemView: View)
            {
                val file = adapterFiles.files[position]

                when
                {
                    // Tapping the chosen file again clears the choice, and tapping another file
                    // moves it.
                    isFileChosen(file) -> unchooseFile(itemView)
                    else -> chooseFile(itemView, file)
                }
            }
        }
    }

    private fun chooseFile(view: View, file: ModFile)
    {
        // Keeps a single highlight by resetting every row before marking this one.
        unchooseAllItems()

        val textViewFileName = view.findViewById<TextView>(R.id.textViewFileName)

        textViewFileName.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.file_choose_color
            )
        )

        DownloadState.pendingFile = file
        DownloadState.shouldDownload = true
    }

    private fun unchooseFile(view: View)
    {
        val textViewFileName = view.findViewById<TextView>(R.id.textViewFileName)

        textViewFileName.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.file_unchoose_color
            )
        )

        DownloadState.pendingFile = null
        DownloadState.shouldDownload = false
    }

    private fun unchooseAllItems()
    {
        // A detached row of the earlier choice keeps its colour until it is rebound, so it is
        // rebound too.
        DownloadState.pendingFile?.let { adapterFiles.notifyItemChanged(adapterFiles.files.indexOf(it)) }
        recyclerViewFiles.layoutManager?.run {
            // childCount counts only the rows currently attached, not every item in the adapter.
            for (index in 0 until childCount)
            {
                getChildAt(index)?.findViewById<TextView>(R.id.textViewFileName)?.run {
                    this.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.file_unchoose_color
                        )
                    )
                }
            }
        }
    }

    /**
     * Files are compared by name, so two files with the same name count as one choice.
     */
    private fun isFileChosen(file: ModFile) = DownloadState.pendingFile?.name == file.name

    // Shows the files of the mod that matches the selected one
    private fun showFiles()
    {
        // selectedMod must be set before this dialog opens, or this throws NullPointerException.
        val selectedMod = DownloadState.selectedMod!!

        // The file list comes from the entry in DownloadState.mods with the same id. With no
        // match or an empty list, the grid stays empty.
        val files = DownloadState.mods.find { it.id == selectedMod.id }?.files

        if (!files.isNullOrEmpty())
        {
            adapterFiles.addFiles(files)
            adapterFiles.notifyDataSetChanged()
        }
    }

    companion object
    {
        private const val SPAN_COUNT = 2
        const val SHOULD_DOWNLOAD = "shouldDownload"
    }
}
