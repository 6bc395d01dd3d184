package daldavex.milan.other

import com.bumptech.glide.module.AppGlideModule

class MyAppGlideModule : AppGlideModule()
