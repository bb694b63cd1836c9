/*
 * Holds the slideshow state for the display screen: the image list, the index of the shown image
 * and whether the overlay is visible, with the latter two exposed as read-only LiveData.
 * storeImageData replaces the list and resets the index to 0. After that, nextPhoto and
 * previousPhoto move the index with wraparound, and currentImage reads the image at it. Sorting
 * and photo-source choices are kept apart from the list, and areSettingsChanged compares new
 * choices against those last passed to saveSettings.
 */
package com.drasavan.legacyphotoframe

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.drasavan.legacyphotoframe.data.SharedImage
import com.drasavan.legacyphotoframe.types.PhotoSource
import com.drasavan.legacyphotoframe.types.SortingDirection
import com.drasavan.legacyphotoframe.types.SortingType

class DisplayViewModel : ViewModel() {
    private val _currentImageIndex = MutableLiveData(0)
    val currentImageIndex: LiveData<Int> get() = _currentImageIndex

    private val _isOverlayVisible = MutableLiveData(false)
    val isOverlayVisible: LiveData<Boolean> get() = _isOverlayVisible

    private var sortingType: SortingType? = null
    private var sortingDirection: SortingDirection? = null
    private var photoSource: PhotoSource? = null
    private var photoAlbums: MutableSet<String> = mutableSetOf()
    private var imageList: List<SharedImage> = mutableListOf()

    val currentImage: SharedImage?
        get() {
            val index = _currentImageIndex.value
            // Returns null for an empty list; on an empty list previousPhoto sets the index to -1,
            // and this check keeps that index from being used.
            return if (index != null && imageList.isNotEmpty()) imageList[index] else null
        }

    fun storeImageData(imageData: List<SharedImage>) {
        this.imageList = imageData
        _currentImageIndex.value = 0
    }

    fun imageDataIsEmpty(): Boolean {
        return imageList.isEmpty()
    }

    fun resetImageIndex() {
        _currentImageIndex.value = 0
    }

    fun nextPhoto() {
        val currentIndex = _currentImageIndex.value ?: return
        // Wraps past the end: with 3 images, index 2 goes to 0; an empty list also leaves 0.
        if (currentIndex < imageList.size - 1) {
            _currentImageIndex.value = currentIndex + 1
        }
        else {
            _currentImageIndex.value = 0
        }
    }

    fun previousPhoto() {
        val currentIndex = _currentImageIndex.value ?: return
        // Wraps before the start: with 3 images, index 0 goes to 2.
        if (currentIndex > 0) {
            _currentImageIndex.value = currentIndex - 1
        }
        else {
            _currentImageIndex.value = imageList.size - 1
        }
    }

    fun setOverlayHidden() {
        _isOverlayVisible.value = false
    }

    fun toggleOverlayVisible() {
        // A null value changes nothing; the initial false keeps it from being null.
        if (_isOverlayVisible.value == true) {
            _isOverlayVisible.value = false
        }
        else if (_isOverlayVisible.value == false) {
            _isOverlayVisible.value = true
        }
    }

    fun areSettingsChanged(newSortingType: SortingType,
                           newSortingDirection: SortingDirection,
                           newPhotoSource: PhotoSource,
                           newPhotoAlbums: MutableSet<String>): Boolean {

        val changeSortingType = newSortingType != sortingType
        val changeSortingDirection = newSortingDirection != sortingDirection
        // Album sets matter only when the stored source is ALBUM; before any saveSettings call the
        // stored fields are null, so every call returns true.
        val changePhotoSelection = (newPhotoSource != photoSource) ||
                                   (photoSource == PhotoSource.ALBUM && newPhotoAlbums != photoAlbums)

        return changeSortingType || changeSortingDirection || changePhotoSelection
    }

    fun saveSettings(newSortingType: SortingType,
                     newSortingDirection: SortingDirection,
                     newPhotoSource: PhotoSource,
                     newPhotoAlbums: MutableSet<String>) {

        sortingType = newSortingType
        sortingDirection = newSortingDirection
        photoSource = newPhotoSource
        // Keeps the caller's set object itself, so later changes the caller makes to it show up
        // here.
        photoAlbums = newPhotoAlbums
    }
}
