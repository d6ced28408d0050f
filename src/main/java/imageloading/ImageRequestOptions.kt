package imageloading

/** The image loader's request options, under the name the tablet series detail imports them by. */
typealias ImageRequestOptions = imageloader.ImageConfig
