/*
 * Turns a layout resource id into the generated binding object for a view inflated from that
 * layout. getDataBinder switches on the id and hands the view and the binding component to the
 * static bind method of the binding class paired with that layout, returning whatever that method
 * builds. An id with no case gives null. The class holds no state, so each call stands alone.
 */
package android.databinding;

import android.view.View;

import com.belbelia.android.binding.AskEmailBinding;
import com.belbelia.android.binding.ConversationActivityBinding;
import com.belbelia.android.binding.ConversationsFragmentBinding;
import com.belbelia.android.binding.FragmentContainerBinding;
import com.belbelia.android.binding.FragmentOnboardingPageBinding;
import com.belbelia.android.binding.FragmentPracticalBinding;
import com.belbelia.android.binding.FragmentPracticalDocumentsBinding;
import com.belbelia.android.binding.FragmentPracticalServicesBinding;
import com.belbelia.android.binding.FragmentProjectBinding;
import com.belbelia.android.binding.FragmentWebViewBinding;
import com.belbelia.android.binding.FragmentYouBinding;
import com.belbelia.android.binding.GalleryActivityBinding;
import com.belbelia.android.binding.GalleryFragmentBinding;
import com.belbelia.android.binding.GalleryFullscreenActivityBinding;
import com.belbelia.android.binding.HomeActivityBinding;
import com.belbelia.android.binding.LayoutContactBinding;
import com.belbelia.android.binding.LayoutContactHeaderBinding;
import com.belbelia.android.binding.LayoutConversationBinding;
import com.belbelia.android.binding.LayoutGalleryThumbnailBinding;
import com.belbelia.android.binding.LayoutMessageBinding;
import com.belbelia.android.binding.LoginActivityBinding;
import com.belbelia.android.binding.NewConversationFragmentBinding;
import com.belbelia.android.binding.OnboardingActivityBinding;
import com.belbelia.android.binding.PdfActivityBinding;
import com.belbelia.android.binding.PracticalDocumentBinding;
import com.belbelia.android.binding.PracticalServiceBinding;
import com.belbelia.android.binding.ProjectBottomBinding;
import com.belbelia.android.binding.ProjectGalleryBinding;
import com.belbelia.android.binding.ProjectHeaderBinding;
import com.belbelia.android.binding.ProjectRowBinding;
import com.belbelia.android.binding.ProjectRowImageBinding;
import com.belbelia.android.binding.ProjectTopBinding;
import com.belbelia.android.binding.RefreshDataActivityBinding;
import com.belbelia.android.binding.YouProjectBinding;

import fr.vauban.belbelia.android.R;

/**
 * The table the data binding compiler generates for the app: the binding class of each layout,
 * which DataBindingUtil uses to create the binding of an inflated layout.
 */
class DataBinderMapper {

    /**
     * layoutId picks the binding class, and view and bindingComponent are passed to bind as given.
     * For example, R.layout.activity_home reaches the HomeActivityBinding case and returns
     * HomeActivityBinding.bind(view, bindingComponent).
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Java accepts only constant expressions as case labels, so every R.layout field used
        // below must be a compile-time constant. Each case returns directly, so no case falls
        // through into the next.
        switch (layoutId) {
            // Class names here do not follow the layout file names: activity_ask_email gives
            // AskEmailBinding and fragment_conversations gives ConversationsFragmentBinding. Each
            // pairing must be read from its case, not worked out from the name.
            case R.layout.activity_ask_email:
                return AskEmailBinding.bind(view, bindingComponent);
            case R.layout.activity_conversation:
                return ConversationActivityBinding.bind(view, bindingComponent);
            case R.layout.fragment_conversations:
                return ConversationsFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_container:
                return FragmentContainerBinding.bind(view, bindingComponent);
            // Each case binds exactly one layout, and two cases with the same id would not
            // compile, so a layout can map to only one binding class.
            case R.layout.fragment_onboarding_page:
                return FragmentOnboardingPageBinding.bind(view, bindingComponent);
            case R.layout.fragment_practical:
                return FragmentPracticalBinding.bind(view, bindingComponent);
            case R.layout.fragment_practical_documents:
                return FragmentPracticalDocumentsBinding.bind(view, bindingComponent);
            case R.layout.fragment_practical_services:
                return FragmentPracticalServicesBinding.bind(view, bindingComponent);
            case R.layout.fragment_project:
                return FragmentProjectBinding.bind(view, bindingComponent);
            case R.layout.fragment_web_view:
                return FragmentWebViewBinding.bind(view, bindingComponent);
            case R.layout.fragment_you:
                return FragmentYouBinding.bind(view, bindingComponent);
            case R.layout.activity_gallery:
                return GalleryActivityBinding.bind(view, bindingComponent);
            case R.layout.fragment_gallery:
                return GalleryFragmentBinding.bind(view, bindingComponent);
            case R.layout.activity_gallery_fullscreen:
                return GalleryFullscreenActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_home:
                return HomeActivityBinding.bind(view, bindingComponent);
            case R.layout.layout_contact:
                return LayoutContactBinding.bind(view, bindingComponent);
            case R.layout.layout_contact_header:
                return LayoutContactHeaderBinding.bind(view, bindingComponent);
            case R.layout.layout_conversation:
                return LayoutConversationBinding.bind(view, bindingComponent);
            case R.layout.layout_gallery_thumbnail:
                return LayoutGalleryThumbnailBinding.bind(view, bindingComponent);
            case R.layout.layout_message:
                return LayoutMessageBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return LoginActivityBinding.bind(view, bindingComponent);
            case R.layout.fragment_new_conversation:
                return NewConversationFragmentBinding.bind(view, bindingComponent);
            case R.layout.activity_onboarding:
                return OnboardingActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_pdf:
                return PdfActivityBinding.bind(view, bindingComponent);
            // layout_practical_document and layout_practical_service map to
            // PracticalDocumentBinding and PracticalServiceBinding. They drop the Layout prefix
            // that layout_contact and layout_message keep in their class names.
            case R.layout.layout_practical_document:
                return PracticalDocumentBinding.bind(view, bindingComponent);
            case R.layout.layout_practical_service:
                return PracticalServiceBinding.bind(view, bindingComponent);
            // The id must be the one the view was inflated from, since the switch trusts the id
            // and never looks at the view itself.
            case R.layout.layout_project_bottom:
                return ProjectBottomBinding.bind(view, bindingComponent);
            case R.layout.layout_project_gallery:
                return ProjectGalleryBinding.bind(view, bindingComponent);
            case R.layout.layout_project_header:
                return ProjectHeaderBinding.bind(view, bindingComponent);
            case R.layout.layout_project_row:
                return ProjectRowBinding.bind(view, bindingComponent);
            case R.layout.layout_project_row_image:
                return ProjectRowImageBinding.bind(view, bindingComponent);
            case R.layout.layout_project_top:
                return ProjectTopBinding.bind(view, bindingComponent);
            // A new data binding layout needs its own case here, next to its binding import, or
            // getDataBinder returns null for it.
            case R.layout.activity_refresh_data:
                return RefreshDataActivityBinding.bind(view, bindingComponent);
            case R.layout.layout_you_project:
                return YouProjectBinding.bind(view, bindingComponent);
        }
        // Reached for any id without a case, such as a layout that is not a data binding layout;
        // callers get null rather than an exception.
        return null;
    }
}
