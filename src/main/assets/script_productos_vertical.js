// Lista de productos vertical (ProductosVerticalFragment): con más productos de los que caben,
// cada 5 s el primero pasa al final de la lista.
document.addEventListener('DOMContentLoaded', function () {
    var campo = document.getElementById('cantidad');
    var cantidad = campo ? parseInt(campo.value, 10) || 0 : 0;
    var lista = document.querySelector('.vertical-ticker');

    if (lista && cantidad > 3) {
        setInterval(function () {
            lista.appendChild(lista.querySelector('.producto'));
        }, 5000);
    }
});
